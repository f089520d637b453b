/*
 * Wraps the main activity's toolbar in Edit objects that set its visibility, title, up arrow,
 * padding and menu. getBuild returns an Edit that resets the toolbar to hidden, untitled, padded
 * and menu-less as it is built, while getEdit leaves the current state alone. setup must run
 * before either is used so that the action bar exists.
 */
package presentation.activities.main

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R

class ToolbarManager(
    private val activity: MainActivity
) {

    fun getBuild() = Edit(getToolbar(), activity)

    fun getEdit() = Edit(getToolbar(), activity, false)

    fun getToolbar(): Toolbar =
        activity.findViewById<View>(R.id.toolbarContainer)
            .findViewById<Toolbar>(R.id.mainToolbar)

    fun setup() {
        // Must come before the reset, because setBackButton goes through supportActionBar, which
        // stays null until this call and would turn the up-arrow change into a silent no-op.
        activity.setSupportActionBar(getToolbar())
        getEdit().reset()
    }

    class Edit(
        val toolbar: Toolbar,
        val activity: MainActivity,
        isReset: Boolean = true
    ) {

        init {
            if (isReset) reset()
        }

        fun reset() {
            setVisible(false)
            setTitle("")
            setBackButton(false)
            setPadding(true)
            toolbar.menu.clear()
        }

        private fun setPadding(isPadding: Boolean) {
            if (isPadding) {
                val startPadding = activity.resources.getDimensionPixelSize(R.dimen.toolbar_padding_start)
                val endPadding = activity.resources.getDimensionPixelSize(R.dimen.toolbar_padding_end)
                toolbar.setPadding(startPadding, 0, endPadding, 0)
            } else {
                toolbar.setPadding(0, 0, 0, 0)
            }
        }

        fun setVisible(isVisible: Boolean) {
            toolbar.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        fun setTitle(title: String) {
            activity.title = title
        }

        fun setTitle(@StringRes resId: Int) {
            activity.title = activity.getString(resId)
        }

        fun setTitle(@StringRes resId: Int, vararg formatArgs: Any) {
            // Uses Kotlin's String.format with the default locale, so a string "%1$d points" with
            // argument 5 becomes "5 points".
            activity.title = activity.getString(resId).format(*formatArgs)
        }

        fun setBackButton(isVisible: Boolean) {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(isVisible)
            // While the up arrow is shown the padding is removed, and the start and end dimension
            // padding returns when it is hidden.
            setPadding(!isVisible)
        }

        fun setHasOptionsMenu(fragment: Fragment) {
            fragment.setHasOptionsMenu(true)
            activity.invalidateOptionsMenu()
        }

        fun collapseActionView() {
            toolbar.collapseActionView()
        }

    }

}
