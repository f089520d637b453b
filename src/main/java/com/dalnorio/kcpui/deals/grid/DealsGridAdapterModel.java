/*
 * Holds the data for one entry of a deals grid: nullable text fields for titles, prices and links,
 * display flags, two int values for a favourite drawable, and an ItemType tag. Every getter
 * returns the stored field as is, with no checks or conversion. An entry can carry a list of child
 * entries in subList and a reference to another entry in parentModel, but the class does not link
 * the two, so callers must set each side themselves.
 */
package com.dalnorio.kcpui.deals.grid;

import androidx.annotation.Nullable;

import java.util.List;

@SuppressWarnings("unused")
public class DealsGridAdapterModel {

    /**
     * True unless showFavoriteButton(false) has been called, because the field starts as true.
     */
    public boolean isShowFavoriteButton() {
        return showFavoriteButton;
    }

    public boolean isLeftAligned() {
        return leftAligned;
    }

    /**
     * Null until setParentModel is called; setSubList on another entry does not fill this in.
     */
    public DealsGridAdapterModel getParentModel() {
        return parentModel;
    }

    /**
     * Tags the kind of entry; itemType itself stays null until setItemType is called.
     */
    public enum ItemType {HEADER, BANNER, GRID, NO_DEAL, CAROUSEL}

    @Nullable private String  subTitle;
    @Nullable private String  targetUrl;
    @Nullable private String  originalPrice;
    @Nullable private String  discountPrice;
    @Nullable private String  id;
    @Nullable private String  imageURL;
    @Nullable private String  displayStyle;
    @Nullable private String  title;
    @Nullable private String  description;
    @Nullable private String  savingsDeal;
    @Nullable private String  salePrice;
    @Nullable private String  price;
    @Nullable private String  discount;
    /**
     * Starts as an empty string rather than null, so the getter returns "" until set, but the
     * setter accepts null and can replace it.
     */
    @Nullable private String  expiryDateString = "";
    @Nullable private String  bannerCode;
    /**
     * Both drawable values are 0 until their setters are called.
     */
    private           int     favouriteDrawable;
    private           int     favouriteDrawableEmpty;
    private           boolean leftAligned = false;
    private           boolean highlightDate;
    /**
     * Defaults to true, so the favourite button is shown unless it is turned off; its setter is
     * named showFavoriteButton rather than following the set prefix.
     */
    private           boolean showFavoriteButton = true;
    /**
     * Defaults to false and is read through shouldShowViewAllButton.
     */
    private boolean showViewAllButton = false;
    private ItemType              itemType;
    /**
     * Holds the caller's list by reference, so later changes to that list show through getSubList.
     */
    private List<DealsGridAdapterModel> subList;
    private DealsGridAdapterModel parentModel;
    private boolean favourited;
    private boolean favorite;


    @Nullable
    public String getDisplayStyle() {
        return displayStyle;
    }

    public boolean isFavorite() {
        return favorite;
    }

    @Nullable
    public String getSubTitle() {
        return subTitle;
    }

    @Nullable
    public String getTargetUrl() {
        return targetUrl;
    }

    @Nullable
    public String getOriginalPrice() {
        return originalPrice;
    }

    @Nullable
    public String getDiscountPrice() {
        return discountPrice;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getImageURL() {
        return imageURL;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getSavingsDeal() {
        return savingsDeal;
    }

    @Nullable
    public String getSalePrice() {
        return salePrice;
    }

    @Nullable
    public String getPrice() {
        return price;
    }

    /**
     * Reads the field discount, which is separate from discountPrice; the pair is
     * setDiscountPercent and getDiscountPercent.
     */
    @Nullable
    public String getDiscountPercent() {
        return discount;
    }

    @Nullable
    public String getExpiryDateString() {
        return expiryDateString;
    }

    public int getFavouriteDrawable() {
        return favouriteDrawable;
    }

    public int getFavouriteDrawableEmpty() {
        return favouriteDrawableEmpty;
    }

    public ItemType getItemType() {
        return itemType;
    }

    @Nullable
    public String getBannerCode() {
        return bannerCode;
    }

    public boolean isHighlightDate() {
        return highlightDate;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setImageURL(@Nullable String imageURL) {
        this.imageURL = imageURL;
    }

    public void setDisplayStyle(@Nullable String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setSavingsDeal(@Nullable String savingsDeal) {
        this.savingsDeal = savingsDeal;
    }

    public void setPrice(@Nullable String price) {
        this.price = price;
    }

    public void setDiscountPercent(@Nullable String discount) {
        this.discount = discount;
    }

    public void setExpiryDateString(@Nullable String expiryDateString) {
        this.expiryDateString = expiryDateString;
    }

    public void setSubTitle(@Nullable String subTitle) {
        this.subTitle = subTitle;
    }

    public void setOriginalPrice(@Nullable String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setFavouriteDrawable(int favouriteDrawable) {
        this.favouriteDrawable = favouriteDrawable;
    }

    public void setSalePrice(@Nullable String salePrice) {
        this.salePrice = salePrice;
    }

    public void setFavouriteDrawableEmpty(int favouriteDrawableEmpty) {
        this.favouriteDrawableEmpty = favouriteDrawableEmpty;
    }

    public void setDiscountPrice(@Nullable String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public void setTargetUrl(@Nullable String targetUrl) {
        this.targetUrl = targetUrl;
    }


    public void setHighlightDate(boolean highlightDate) {
        this.highlightDate = highlightDate;
    }

    public void setParentModel(DealsGridAdapterModel parentModel) {
        this.parentModel = parentModel;
    }

    public void setLeftAligned(boolean leftAligned) {
        this.leftAligned = leftAligned;
    }

    /**
     * Setter for showFavoriteButton; passing false hides the button that is shown by default.
     */
    public void showFavoriteButton(boolean showFavoriteButton) {
        this.showFavoriteButton = showFavoriteButton;
    }

    public boolean shouldShowViewAllButton() {
        return showViewAllButton;
    }

    public void setShowViewAllButton(boolean showViewAllButton) {
        this.showViewAllButton = showViewAllButton;
    }

    /**
     * Stores the list reference without copying it and does not set parentModel on the children.
     */
    public void setSubList(List<DealsGridAdapterModel> subList) {
        this.subList = subList;
    }

    public List<DealsGridAdapterModel> getSubList() {
        return subList;
    }

    public void setBannerCode(@Nullable String bannerCode) {
        this.bannerCode = bannerCode;
    }
}
