/*
 * Mutable row model for the place list, filled through setters and read by PlaceListAdaptor when
 * it draws, sorts and filters rows. Image fields hold resource IDs and default to 0. Two getters
 * substitute values: getPlaceID turns null into an empty string and stores it, and getStoreAddress
 * falls back to the store name when no address is set.
 */
package com.dalnorio.kcpui.maps;

import android.location.Location;

/**
 * Model for place list adapter, what information to display on a list item
 */
public class PlaceListAdapterModel {

    /**
     * Store kind held in storeType, which stays null until setStoreType is called.
     */
    public enum StoreType {
        LOWES,
        RONA,
        RENODEPOT
    }

    /**
     * Set through setStoreIcon; PlaceListAdaptor decodes it with BitmapFactory into the favourite
     * button's image, so it must name a bitmap resource.
     */
    private int storeResourceId;

    private int accessoryImageID;
    private int favouriteButtonImageID;
    private int favouriteButtonSelectedImageID;
    /**
     * Read by PlaceListAdaptor.showFavouriteLocations to choose rows; false until set.
     */
    private boolean favourited;
    private String placeID;

    private String storeName;
    private String storeAddress;
    private String storeOpenStatus;
    /**
     * The distance sort and filterForLocation in PlaceListAdaptor call distanceTo on this without
     * a null check, so it must be set on every model before they run.
     */
    private Location storeLocation;
    private StoreType storeType;

    public int getAccessoryImageID() {
        return accessoryImageID;
    }

    public int getFavouriteButtonImageID() {
        return favouriteButtonImageID;
    }

    public int getFavouriteButtonSelectedImageID() {
        return favouriteButtonSelectedImageID;
    }

    public boolean isFavourited() {
        return favourited;
    }

    public void setStoreIcon(int storeResourceId) {
        this.storeResourceId = storeResourceId;
    }

    public int getStoreResourceId() {
        return storeResourceId;
    }

    /**
     * Stores an empty string the first time it meets null, so this and later calls return the same
     * non-null value and IDs can be compared without null checks.
     */
    public String getPlaceID() {
        if(placeID == null){
            placeID = "";
        }
        return placeID;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * A null or empty address falls back to storeName, which may itself be null.
     */
    public String getStoreAddress() {
        if(storeAddress != null && !storeAddress.isEmpty())
            return storeAddress;
        else
            return storeName;
    }

    public String getStoreOpenStatus() {
        return storeOpenStatus;
    }

    public Location getStoreLocation() {
        return storeLocation;
    }

    public void setAccessoryImageID(int accessoryImageID) {
        this.accessoryImageID = accessoryImageID;
    }

    public void setFavouriteButtonImageID(int favouriteButtonImageID) {
        this.favouriteButtonImageID = favouriteButtonImageID;
    }

    public void setFavouriteButtonSelectedImageID(int favouriteButtonSelectedImageID) {
        this.favouriteButtonSelectedImageID = favouriteButtonSelectedImageID;
    }

    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreOpenStatus(String storeOpenStatus) {
        this.storeOpenStatus = storeOpenStatus;
    }

    public void setStoreLocation(Location storeLocation) {
        this.storeLocation = storeLocation;
    }

    public StoreType getStoreType() {
        return this.storeType;
    }

    public void setStoreType(StoreType storeType)
    {
        this.storeType = storeType;
    }
}
