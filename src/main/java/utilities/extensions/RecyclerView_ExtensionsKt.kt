package utilities.extensions

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import presentation.decoration.CustomDividerDecoration
import presentation.interfaces.CustomDividerDecorationDelegate

/**
 * Extension function that adds a vertical divider to the `RecyclerView` using the given drawable.
 * Nothing is added if the drawable cannot be loaded.
 *
 * @param   drawableRes        The resource ID of the drawable used on the `ItemDecoration`.
 * @param   delegate              An optional callback delegate for this `ItemDecoration`.
 */

fun RecyclerView.setDivider(@DrawableRes drawableRes: Int, delegate: CustomDividerDecorationDelegate?) {
    val dividerItemDecoration = CustomDividerDecoration(context, DividerItemDecoration.VERTICAL, delegate)
    // If the drawable cannot be loaded, getDrawable returns null and no divider is added.
    ContextCompat.getDrawable(context, drawableRes)?.let {
        dividerItemDecoration.setDrawable(it)
        // Each call adds another decoration, so calling this again on the same list stacks
        // dividers.
        this.addItemDecoration(dividerItemDecoration)
    }

}
