/*
 * Drives a two-button personal/business toggle inside an inflated view: the buttons are collected
 * once in Segment order, and reload wires each button to its listener callback and restyles them
 * so only the selected one is highlighted. A click only reports to listener; the highlight changes
 * when the caller next calls reload.
 */
package presentation.views.view_holders.core

import android.content.Context
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.zenmetix.contractorrewards.R

import presentation.interfaces.PurchaseHistorySegmentControlClickListener

import utilities.extensions.discardReturnValue
import utilities.extensions.exhaustive

/**
 * View holder made up of a personal and business segment, which informs its listener about
 * which one has been clicked
 */
class PurchaseHistorySegmentControlViewHolderCore(
    val view: View,
    val context: Context,
) {

    enum class Segment {
        PERSONAL, BUSINESS
    }

    companion object {
        const val LAYOUT_ID = R.layout.view_holder_purchase_history_segment_control
    }

    var listener: PurchaseHistorySegmentControlClickListener? = null
    /**
     * Buttons are added in Segment.values() order, so each button's list index equals its
     * segment's ordinal; redrawButtons and addClickListeners both rely on that match.
     */
    private val buttons = view.run {
        listOf<Button>().toMutableList().apply {
            Segment.values().forEach { segment ->
                val buttonId = when (segment) {
                    Segment.PERSONAL -> R.id.personalButton
                    Segment.BUSINESS -> R.id.businessButton
                }
                add(findViewById(buttonId)).discardReturnValue()
            }
        }.toList()
    }

    /**
     * No click listeners exist until the first reload; later calls replace them.
     */
    fun reload(selected: Segment) {
        addClickListeners()
        redrawButtons(selected)
    }

    /**
     * With BUSINESS selected (ordinal 1), index 0 gets regular font and black text, index 1 gets
     * medium font, white text and isSelected true.
     */
    private fun redrawButtons(selected: Segment) =
        buttons.forEachIndexed { index, button ->

            val thisSegment = index == selected.ordinal
            button.isSelected = thisSegment

            val typefaceResourceId =
                if (thisSegment) R.font.dinn_medium
                else R.font.dinn_regular

            button.typeface = ResourcesCompat.getFont(context, typefaceResourceId)

            val textColor =
                if (thisSegment) R.color.color_white
                else R.color.font_black_primary

            button.setTextColor(ContextCompat.getColor(context, textColor))
        }

    /**
     * With no listener set, taps are ignored.
     */
    private fun addClickListeners() = buttons.forEachIndexed { index, button ->
        when (Segment.values()[index]) {
            Segment.PERSONAL -> button.setOnClickListener { listener?.personalSegmentSelected() }
            Segment.BUSINESS -> button.setOnClickListener { listener?.businessSegmentSelected() }
        }.exhaustive
    }
}
