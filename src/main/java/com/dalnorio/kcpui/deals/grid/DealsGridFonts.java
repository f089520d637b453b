/*
 * Holds typefaces for the parts of the deals grid that callers can override, where null means not
 * set. Each per-part getter returns its stored typeface, or super.getPrimary() when that field is
 * null. The primary and secondary getters override the parent the same way, but their setters have
 * empty bodies.
 */
package com.dalnorio.kcpui.deals.grid;

import android.graphics.Typeface;

import com.dalnorio.kcpui.fonts.DefaultFontController;

/**
 * Deals grid Ui SDK: deals grid Fonts class, By Default will use DefaultFontController
 */

public class DealsGridFonts extends DefaultFontController {

    /**
     * Null in any of these fields means the getter returns the fallback typeface.
     */
    private Typeface primary, secondary, headerTitle, headerSubtitle, bannerTitle, bannerSubtitle,
            gridTitle, gridSubtitle, gridOriginalPrice, gridDiscountedPrice, gridViewAll, emptyDealsTitle;


    @Override
    public Typeface getPrimary() {
        return primary == null ? super.getPrimary() : primary;
    }

    @Override
    public Typeface getSecondary() {
        return secondary == null ? super.getSecondary() : secondary;
    }

    /**
     * Falls back to super.getPrimary(), so it does not use this class's own primary field.
     */
    public Typeface getHeaderTitle() {
        return headerTitle == null ? super.getPrimary() : headerTitle;
    }

    /**
     * Subtitles also fall back to the primary typeface, not the secondary one.
     */
    public Typeface getHeaderSubtitle() {
        return headerSubtitle == null ? super.getPrimary() : headerSubtitle;
    }

    public Typeface getBannerTitle() {
        return bannerTitle == null ? super.getPrimary() : bannerTitle;
    }

    public Typeface getBannerSubtitle() {
        return bannerSubtitle == null ? super.getPrimary() : bannerSubtitle;
    }

    public Typeface getGridTitle() {
        return gridTitle == null ? super.getPrimary() : gridTitle;
    }

    public Typeface getGridSubtitle() {
        return gridSubtitle == null ? super.getPrimary() : gridSubtitle;
    }

    public Typeface getGridOriginalPrice() {
        return gridOriginalPrice == null ? super.getPrimary() : gridOriginalPrice;
    }

    public Typeface getGridDiscountedPrice() {
        return gridDiscountedPrice == null ? super.getPrimary() : gridDiscountedPrice;
    }

    public Typeface getGridViewAll() {
        return gridViewAll == null ? super.getPrimary() : gridViewAll;
    }

    public Typeface getEmptyDealsTitle() {
        return emptyDealsTitle == null ? super.getPrimary() : emptyDealsTitle;
    }

    /**
     * Passing null brings back the fallback for this part.
     */
    public void setEmptyDealsTitle(Typeface emptyDealsTitle) {
        this.emptyDealsTitle = emptyDealsTitle;
    }

    public void setHeaderTitle(Typeface headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setHeaderSubtitle(Typeface headerSubtitle) {
        this.headerSubtitle = headerSubtitle;
    }

    public void setBannerTitle(Typeface bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setBannerSubtitle(Typeface bannerSubtitle) {
        this.bannerSubtitle = bannerSubtitle;
    }

    public void setGridTitle(Typeface gridTitle) {
        this.gridTitle = gridTitle;
    }

    public void setGridSubtitle(Typeface gridSubtitle) {
        this.gridSubtitle = gridSubtitle;
    }

    public void setGridOriginalPrice(Typeface gridOriginalPrice) {
        this.gridOriginalPrice = gridOriginalPrice;
    }

    public void setGridDiscountedPrice(Typeface gridDiscountedPrice) {
        this.gridDiscountedPrice = gridDiscountedPrice;
    }

    public void setGridViewAll(Typeface gridViewAll) {
        this.gridViewAll = gridViewAll;
    }

    public void setPrimary(Typeface primary) {
    }

    public void setSecondary(Typeface secondary) {
    }
}
