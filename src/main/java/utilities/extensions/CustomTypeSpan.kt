package utilities.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan

/**
 * Helps change the font type of an `android.text.Spannable` object.
 */

class CustomTypeSpan(val typeface: Typeface) : MetricAffectingSpan(), LineHeightSpan {

    override fun updateDrawState(tp: TextPaint?) {
        tp?.let { applyCustomTypeface(it, typeface) }
    }

    /**
     * Measuring with the same typeface keeps the line width in step with the drawn glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        applyCustomTypeface(textPaint, typeface)
    }

    /**
     * Assigns the new specified font to the text paint object.
     *
     * @param paint    The `android.graphics.Paint` object on which to apply the custom typeface.
     * @param tf       The `Typeface` object to be applied.
     */
    private fun applyCustomTypeface(paint: Paint, tf: Typeface) {
        paint.typeface = tf
    }

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
        // No metrics to adjust when fm is null.
        fm ?: return
        // Adds 5 pixels below every line the span touches, growing both bottom and descent so the
        // extra space is kept in layout.
        fm.bottom += 5
        fm.descent += 5
    }

}
