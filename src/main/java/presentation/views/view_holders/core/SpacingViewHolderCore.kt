/*
 * Builds a transparent full-width FrameLayout used as vertical spacing, whose height is later set
 * from a dimension resource through updateSpacing.
 */
package presentation.views.view_holders.core

import android.content.Context
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.zenmetix.contractorrewards.R

class SpacingViewHolderCore(val context : Context) {

    val view = FrameLayout(context)

    private val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

    init {
        view.layoutParams = param
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_clear))
    }

    fun updateSpacing(dimenId : Int) {
        param.height = context.resources.getDimensionPixelSize(dimenId)
        // The layout parameters are assigned again so the view requests a new layout with the
        // changed height.
        view.layoutParams = param
    }

}
