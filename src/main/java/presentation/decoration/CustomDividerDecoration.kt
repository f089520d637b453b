package presentation.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import presentation.interfaces.CustomDividerDecorationDelegate
import kotlin.math.roundToInt

/**
 * A list divider drawn below an item only when the delegate asks for one at its adapter position
 * (for example after a header and after the last item). Without a delegate every item gets one,
 * as with DividerItemDecoration.
 */
class CustomDividerDecoration(
    context: Context,
    orientation: Int,
    private val delegate: CustomDividerDecorationDelegate?
) : DividerItemDecoration(context, orientation) {

    private val bounds = Rect()

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && (delegate?.hasDividerForItem(position) ?: true)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        if (parent.layoutManager == null) return
        c.save()
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val bottom = bounds.bottom + child.translationY.roundToInt()
            divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
            divider.draw(c)
        }
        c.restore()
    }
}
