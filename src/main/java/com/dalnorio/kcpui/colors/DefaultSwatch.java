/*
 * Supplies fixed color resource ids for primary and secondary fonts, a white background and an
 * error red; each id must still be resolved, for example with ContextCompat.getColor, before use.
 */
package com.dalnorio.kcpui.colors;

import androidx.annotation.ColorRes;

import com.dalnorio.kcpui.R;

public class DefaultSwatch {

    @ColorRes
    public int getFontPrimary() {
        return R.color.font_default_primary;
    }

    @ColorRes
    public int getFontSecondary() {
        return R.color.font_default_secondary;
    }

    @ColorRes
    public int getBackgroundWhite() {
        return R.color.default_white;
    }

    @ColorRes
    public int getErrorRed() {
        return R.color.default_red;
    }
}
