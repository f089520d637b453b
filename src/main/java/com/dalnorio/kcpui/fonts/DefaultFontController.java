/*
 * Supplies the platform default typeface as the primary font and its bold variant as the
 * secondary.
 */
package com.dalnorio.kcpui.fonts;

import android.graphics.Typeface;

public class DefaultFontController {

    public DefaultFontController() {}

    public Typeface getPrimary(){
        return Typeface.DEFAULT;
    }

    public Typeface getSecondary(){
        return Typeface.DEFAULT_BOLD;
    }


}
