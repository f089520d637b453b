package utilities

import android.content.Context

/**
 * Sizes of the screen and the system and app bars, in pixels, for laying out full-screen lists.
 */
object LayoutUtil {

    /**
     * Height of the display the context shows on.
     */
    fun screenHeightInPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Height of the system status bar; 0 when the platform defines none.
     */
    fun statusBarHeightInPx(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Height of the app's bottom navigation (tab) bar.
     */
    fun tabBarHeightInPx(context: Context): Int =
        context.resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_height)
}
