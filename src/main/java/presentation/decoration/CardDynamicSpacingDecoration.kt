/*
 * Sizes the gap under the first RecyclerView item so that the selected card and the unselected
 * cards fill the screen between the status bar and the tab bar. getItemOffsets measures the first
 * child through fixLayoutSize and picks regular or compact heights through shouldUseCompact. It
 * then compares the total height with the screen height. When everything fits, the leftover height
 * becomes that item's bottom offset and scrolling on the shared DisableScrollLinearLayout is
 * turned off. Otherwise a fixed bottom margin is used and scrolling is turned on; other positions
 * keep the default offsets.
 */
package presentation.decoration

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import presentation.views.layout.DisableScrollLinearLayout
import utilities.LayoutUtil
import kotlin.math.min

/**
 * mScrollLayout's scrollable flag is rewritten on every offset pass for adapter position 0.
 */
class CardDynamicSpacingDecoration(
    private val mContext: Context,
    private val mScrollLayout: DisableScrollLinearLayout,
    ) : RecyclerView.ItemDecoration() {

    companion object {
        const val TAG = "CardDynamicSpacing"
        /**
         * The adapter is expected to hold this many unselected cards plus one selected card.
         */
        const val TOTAL_CARD_COUNT = 4
        const val SPACING_ERROR_RANGE = 10

        /**
         * True when the regular card heights plus both bars exceed the screen; for example 4×150 +
         * 900 + 140 + 60 − 10 = 1690 > 1600 selects compact.
         */
        fun shouldUseCompact(context: Context): Boolean {
            val screenHeight = LayoutUtil.screenHeightInPx(context)
            val statusBarHeight = LayoutUtil.statusBarHeightInPx(context)
            val tabBarHeight = LayoutUtil.tabBarHeightInPx(context)

            val unselectedCardsHeight = TOTAL_CARD_COUNT * context.resources.getDimensionPixelSize(R.dimen.card_list_unselected_title_contained_height)
            val expectedViewHeight = unselectedCardsHeight +
                    context.resources.getDimensionPixelSize(R.dimen.card_list_lowes_height) +
                    tabBarHeight +
                    statusBarHeight - SPACING_ERROR_RANGE // Small tolerance in the height comparison

            return expectedViewHeight > screenHeight
        }
    }

    /**
     * Measures the view with the parent's exact width and unbounded height, then lays it out at
     * the origin, so view.height is usable before the RecyclerView has placed it.
     */
    private fun fixLayoutSize(view: View, parent: ViewGroup) {

        // Specs for parent (RecyclerView)
        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Specs for children (headers)
        if (view.layoutParams == null) {
            // This gives the unbounded size for the item in the recyclerview
            view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Parent padding is passed so the child is measured inside the RecyclerView's content
        // area.
        val childWidthSpec: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight, view.getLayoutParams().width
        )
        val childHeightSpec: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.getPaddingTop() + parent.paddingBottom, view.getLayoutParams().height
        )
        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val screenHeight = LayoutUtil.screenHeightInPx(mContext)
        val statusBarHeight = LayoutUtil.statusBarHeightInPx(mContext)
        val tabBarHeight = LayoutUtil.tabBarHeightInPx(mContext)
        val shouldCalcItemOffset = shouldUseCompact(mContext)

        // A view with no adapter position gets -1 here and so receives only the default offsets.
        val itemPosition = parent.getChildAdapterPosition(view)

        // Only the first item gets the dynamic bottom spacing
        if (itemPosition == 0) {

            fixLayoutSize(view, parent)
            // Caps the measured height at the dimension plus the tolerance; a 1200 px view with a
            // 900 px dimension yields 910.
            val height = min(
                view.height,
                mContext.resources.getDimensionPixelSize(R.dimen.card_list_lowes_height) + SPACING_ERROR_RANGE)

            // get the exact height of the selected card
            val selectedCardHeight = when {
                shouldCalcItemOffset -> {
                    val last_card_compact_diff =
                        mContext.resources.getDimensionPixelSize(
                            R.dimen.card_list_unselected_card_height_compact_last_difference)
                    // In compact mode the extra difference dimension is added on top of the capped
                    // height.
                    height + last_card_compact_diff
                }
                else -> height
            }

            val unselectedCardHeightRegular = mContext.resources.getDimensionPixelOffset(R.dimen.card_list_unselected_title_contained_height)
            // The compact unselected height is the compact card height minus its compact title
            // height.
            val unselectedCardHeightCompact = mContext.resources.getDimensionPixelSize(
                R.dimen.card_list_unselected_card_height_compact) -
                    (mContext.resources
                        .getDimensionPixelSize(R.dimen.card_list_unselected_title_contained_height_compact))

            val unselectedCardHeight = when {
                shouldCalcItemOffset -> {
                    unselectedCardHeightCompact
                }
                else -> {
                    unselectedCardHeightRegular
                }
            }

            // A missing adapter counts as one item, which gives zero unselected cards.
            val unselectedCount = (parent.adapter?.itemCount ?: 1) - 1
            // The adapter holds the selected card plus TOTAL_CARD_COUNT unselected cards
            if (TOTAL_CARD_COUNT + 1 != (parent.adapter?.itemCount ?: 1)) {
                Log.e(TAG, "TOTAL_CARD_COUNT does not match the amount of card in adapter." +
                        " Did we recently add new cards?" +
                        " If new card added, we need to change the hardcoded number card count to make sure it calculates the correct size for using compact layout.")
            }
            val unselectedCardsHeight = unselectedCount * unselectedCardHeight
            when {

                // The total height required to fully show the selected card and all the unselected cards
                // exceeds the total height available for the RecyclerView
                selectedCardHeight + unselectedCardsHeight + statusBarHeight + tabBarHeight - SPACING_ERROR_RANGE > screenHeight -> {
                    Log.e(
                        TAG,
                        "Screen size is too small to fit everything. Height for selected card is: " +
                                "$selectedCardHeight, unselectedCardsHeight is: $unselectedCardsHeight, " +
                                "statusBarHeight is: $statusBarHeight, " +
                                "tabBarHeight is: $tabBarHeight, " +
                                "screenHeight is: $screenHeight")
                    // A fixed margin plus enabled scrolling lets the overflowing cards still be
                    // reached.
                    outRect.bottom = mContext.resources.getDimensionPixelSize(R.dimen.card_list_selected_scroll_margin_bottom)
                    val scrollable = mScrollLayout.isScrollable
                    if (!scrollable) {
                        mScrollLayout.isScrollable = true
                    }
                }
                else -> {

                    // Continuing the example, 2000 − 60 − 140 − 700 − 800 = 300 px. The tolerance
                    // is not subtracted here, so the value can drop to −10 when the check above
                    // only just passed.
                    val dynamicSpacing =
                        (screenHeight -
                                statusBarHeight -
                                tabBarHeight -
                                selectedCardHeight -
                                unselectedCardsHeight)
                    // Scrolling is switched off because the cards plus the spacing now fill the
                    // available height.
                    val scrollable = mScrollLayout.isScrollable
                    if (scrollable) {
                        mScrollLayout.isScrollable = false
                    }
                    outRect.bottom = dynamicSpacing
                }
            }
        }
    }
}
