/*
 * Holds optional typefaces for a place row's name, distance and open-status text. PlaceListAdaptor
 * applies each one only when it is non-null, so an unset field keeps the layout's font.
 */
package com.dalnorio.kcpui.maps;

import android.graphics.Typeface;

import com.dalnorio.kcpui.fonts.DefaultFontController;

public class PlaceListFonts extends DefaultFontController {

    /**
     * Each field stays null until its setter is called.
     */
    private Typeface PlaceName;
    private Typeface PlaceDistance;
    private Typeface PlaceStatus;

    public Typeface getPlaceName() {
        return PlaceName;
    }

    public Typeface getPlaceDistance() {
        return PlaceDistance;
    }

    public Typeface getPlaceStatus() { return PlaceStatus; }

    public void setPlaceName(Typeface placeName) {
        PlaceName = placeName;
    }

    public void setPlaceDistance(Typeface placeDistance) {
        PlaceDistance = placeDistance;
    }

    public void setPlaceStatus(Typeface placeStatus) { PlaceStatus = placeStatus; }

}
