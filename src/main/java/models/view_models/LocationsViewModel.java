/*
 * Holds the state of a store list and map screen: current and last known device locations, map
 * markers by string key, the filtered, full and favourite store lists, fonts, the list or map
 * state, and flags for initial zoom, animation and marker taps. The lazy getters create empty
 * collections on first read and store them, so callers can change the returned lists and map in
 * place. updateFavoriteValue reaches the models only through the filtered list getter, so it
 * changes only models held in that list.
 */
package models.view_models;

import android.location.Location;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.Marker;
import com.dalnorio.kcpui.maps.PlaceListAdapterModel;
import com.dalnorio.kcpui.maps.PlaceListFonts;

import java.util.ArrayList;
import java.util.HashMap;

import presentation.fragments.stores.StoreListWithMapFragment;

public class LocationsViewModel extends ViewModel {

	/**
	 * Both locations start as Location objects rather than null, so reads before the first setter
	 * call return an object.
	 */
	private Location lastKnownLocation = new Location("");
	private Location currentLocation = new Location("");
	private HashMap<String, Marker> mapMarkers;
	private boolean performedInitialZoom;
	private boolean isAnimating;
	private boolean markerClick;

	private PlaceListFonts placeListFonts;


	private ArrayList<PlaceListAdapterModel> filteredModelList;
	// state of the list and map, defaults to list showing
	private StoreListWithMapFragment.MapState mapState;
	private boolean showFavourites = false;
	private ArrayList<PlaceListAdapterModel> favouriteStoresList = new ArrayList<>();
	private ArrayList<PlaceListAdapterModel> fullStoreModelList;


	public void updateFavoriteValue(String id, boolean favorite) {
		for (PlaceListAdapterModel model : getFilteredModelList()) {
			// The loop does not stop at the first match, so every model sharing the id is updated.
			if (model.getPlaceID().equals(id)) {
				model.setFavourited(favorite);
			}
		}
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}

	public Location getLastKnownLocation() {
		return lastKnownLocation;
	}

	public void setLastKnownLocation(Location lastKnownLocation) {
		this.lastKnownLocation = lastKnownLocation;
	}

	public PlaceListFonts getPlaceListFonts() {
		return placeListFonts;
	}

	public void setPlaceListFonts(PlaceListFonts placeListFonts) {
		this.placeListFonts = placeListFonts;
	}

	public StoreListWithMapFragment.MapState getMapState() {
		// Until setMapState stores a non-null value, callers see LIST_SHOWING.
		return mapState == null ? StoreListWithMapFragment.MapState.LIST_SHOWING : mapState;
	}

	public void setMapState(StoreListWithMapFragment.MapState mapState) {
		this.mapState = mapState;
	}

	public ArrayList<PlaceListAdapterModel> getFullStoreModelList() {
		return fullStoreModelList == null ? fullStoreModelList = new ArrayList<>() : fullStoreModelList;
	}

	/**
	 * Appends without a duplicate check, so a model added twice appears twice in the favourites
	 * list.
	 */
	public void addStoreToFavouritesList(PlaceListAdapterModel model) {
		favouriteStoresList.add(model);
	}

	public ArrayList<PlaceListAdapterModel> getFavouriteStoresList() {
		return favouriteStoresList;
	}

	public Boolean getAnimating() {
		return isAnimating;
	}

	/**
	 * The Boolean is unboxed into a primitive field, so passing null throws a
	 * NullPointerException.
	 */
	public void setAnimating(Boolean animating) {
		isAnimating = animating;
	}

	public boolean isMarkerClick() {
		return markerClick;
	}

	public void setMarkerClick(boolean markerClick) {
		this.markerClick = markerClick;
	}

	public boolean getPerformedInitialZoom() {
		return performedInitialZoom;
	}

	public void setPerformedInitialZoom(boolean performedInitialZoom) {
		this.performedInitialZoom = performedInitialZoom;
	}

	public ArrayList<PlaceListAdapterModel> getFilteredModelList() {
		return filteredModelList == null ? filteredModelList = new ArrayList<>() : filteredModelList;
	}

	public HashMap<String, Marker> getMapMarkers() {
		return mapMarkers == null ? mapMarkers = new HashMap<>() : mapMarkers;
	}
}
