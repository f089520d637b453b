/*
 * Holds colour values for the deals grid that callers can override, where 0 in a field means not
 * set. Each colour getter returns the stored value when it is non-zero, and otherwise falls back
 * either to the parent swatch's primary or secondary font colour or to a fixed colour resource.
 * The fallbacks go to super directly, so a value set with setFontPrimary or setFontSecondary
 * changes only getFontPrimary and getFontSecondary, not the header, banner or price fallbacks. The
 * date background drawable and the title leading margin have no fallback and return 0 when unset.
 */
package com.dalnorio.kcpui.deals.grid;

import com.dalnorio.kcpui.R;
import com.dalnorio.kcpui.colors.DefaultSwatch;

/**
 * Deals grid UI SDK:
 * <p>
 * By default will use DefaultSwatch class, if there is no custom DealsGridColorSwatch has been set
 */

public class DealsGridColorSwatch extends DefaultSwatch {

    /**
     * 0 marks each field as unset, so calling a setter with 0 brings back the default.
     */
    private int headerTitle, headerSubtitle, bannerTitle, bannerSubtitle,
            gridOriginalPrice, gridDiscountPrice, dateBackgroundHighlight, gridTitleBackground, headerBackground,
            cardBackground, emptyDealsTitle, gridTitleFont;
    private int fontPrimary, fontSecondary, dateHighlightFont;
    private int dateBackgroundDrawable = 0;
    private int gridTitleLeadingMargin = 0;

    /**
     * For example, with fontPrimary still 0 this returns the parent's value; after
     * setFontPrimary(c) it returns c.
     */
    @Override
    public int getFontPrimary() {
        return fontPrimary == 0 ? super.getFontPrimary() : fontPrimary;
    }

    @Override
    public int getFontSecondary() {
        return fontSecondary == 0 ? super.getFontSecondary() : fontSecondary;
    }

    /**
     * Falls back to super.getFontPrimary(), not this.getFontPrimary(): after setFontPrimary(c)
     * with headerTitle unset, this still returns the parent's primary colour, not c.
     */
    public int getHeaderTitle() {
        return headerTitle == 0 ? super.getFontPrimary() : headerTitle;
    }

    /**
     * Subtitle colours fall back to the parent's secondary font colour, and title colours to its
     * primary one.
     */
    public int getHeaderSubtitle() {
        return headerSubtitle == 0 ? super.getFontSecondary() : headerSubtitle;
    }

    public int getBannerTitle() {
        return bannerTitle == 0 ? super.getFontPrimary() : bannerTitle;
    }

    public int getBannerSubtitle() {
        return bannerSubtitle == 0 ? super.getFontSecondary() : bannerSubtitle;
    }

    /**
     * The original price falls back to the primary colour and the discount price below falls back
     * to the secondary one.
     */
    public int getGridOriginalPrice() {
        return gridOriginalPrice == 0 ? super.getFontPrimary() : gridOriginalPrice;
    }

    public int getGridDiscountPrice() {
        return gridDiscountPrice == 0 ? super.getFontSecondary() : gridDiscountPrice;
    }

    /**
     * From here on, unset colours fall back to fixed colour resources rather than to the parent
     * swatch.
     */
    public int getDateBackgroundHighlight() {
        return dateBackgroundHighlight == 0 ? R.color.deal_header_expiration_date_background_blue :
                dateBackgroundHighlight;
    }

    public int getDateHighlightFont() {
        return dateHighlightFont == 0 ? R.color.default_white : dateHighlightFont;
    }

    public int getGridTitleFont() {
        return gridTitleFont == 0 ? R.color.deal_title_font_yellow : gridTitleFont;
    }

    public int getGridTitleBackground() {
        return gridTitleBackground == 0 ? R.color.deal_discount_background : gridTitleBackground;
    }

    public int getCardBackground() {
        return cardBackground == 0 ? R.color.default_white : cardBackground;
    }

    public int getHeaderBackground() {
        return headerBackground == 0 ? R.color.default_header_background : headerBackground;
    }

    public int getEmptyDealsTitle() {
        return emptyDealsTitle == 0 ? R.color.no_deals_title_color : emptyDealsTitle;
    }

    /**
     * Has no fallback and returns 0 when unset, so callers must treat 0 as no drawable.
     */
    public int getDateBackgroundDrawable() {
        return dateBackgroundDrawable;
    }

    /**
     * Also returns 0 when unset, with no fallback value.
     */
    public int getGridTitleLeadingMargin() {
        return gridTitleLeadingMargin;
    }

    public void setBannerTitle(int bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setBannerSubtitle(int bannerSubtitle) {
        this.bannerSubtitle = bannerSubtitle;
    }

    public void setHeaderTitle(int headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setHeaderSubtitle(int headerSubtitle) {
        this.headerSubtitle = headerSubtitle;
    }

    public void setHeaderBackground(int headerBackground) {
        this.headerBackground = headerBackground;
    }

    public void setGridOriginalPrice(int gridOriginalPrice) {
        this.gridOriginalPrice = gridOriginalPrice;
    }

    public void setGridDiscountPrice(int gridDiscountPrice) {
        this.gridDiscountPrice = gridDiscountPrice;
    }

    public void setFontPrimary(int fontPrimary) {
        this.fontPrimary = fontPrimary;
    }

    public void setFontSecondary(int fontSecondary) {
        this.fontSecondary = fontSecondary;
    }

    public void setDateBackgroundHighlight(int dateBackgroundHighlight) {
        this.dateBackgroundHighlight = dateBackgroundHighlight;
    }

    public void setDateHighlightFont(int dateHighlightFont) {
        this.dateHighlightFont = dateHighlightFont;
    }

    public void setGridTitleFont(int gridTitleFont) {
        this.gridTitleFont = gridTitleFont;
    }

    public void setGridTitleBackground(int gridTitleBackground) {
        this.gridTitleBackground = gridTitleBackground;
    }

    public void setCardBackground(int cardBackground) {
        this.cardBackground = cardBackground;
    }

    public void setDateBackgroundDrawable(int dateBackgroundDrawable) {
        this.dateBackgroundDrawable = dateBackgroundDrawable;
    }

    public void setEmptyDealsTitle(int emptyDealsTitle) {
        this.emptyDealsTitle = emptyDealsTitle;
    }

    public void setGridTitleLeadingMargin(int gridTitleLeadingMargin) {
        this.gridTitleLeadingMargin = gridTitleLeadingMargin;
    }
}
