/*
 * Linear layout manager whose vertical and horizontal scrolling both stay disabled until
 * isScrollable is set to true.
 */
package presentation.views.layout

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class DisableScrollLinearLayout(context: Context) : LinearLayoutManager(context) {

    var isScrollable: Boolean = false

    override fun canScrollVertically() = isScrollable

    override fun canScrollHorizontally() = isScrollable
}
