/*
 * Binds a deal header row: an upper-cased title and an optional expiry date, both coloured from
 * the swatch. The base text and background colours are set first. The date is then either hidden
 * when it is empty, or shown and, when highlighted, recoloured over a drawable or a plain colour
 * background. Because the base colours are applied again at the start of every bind, a recycled
 * row loses any earlier highlight.
 */
package com.dalnorio.kcpui.deals.grid

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.R

import java.util.Locale

internal class HeaderViewHolder(itemView: View, fonts: DealsGridFonts) : RecyclerView.ViewHolder(itemView) {

    private var model: DealsGridAdapterModel? = null

    private val tvTitle : TextView = itemView.findViewById(R.id.deal_header_title_tv)
    private val tvDate : TextView = itemView.findViewById(R.id.deal_header_date_tv)

    fun bind(model: DealsGridAdapterModel, context: Context, swatch: DealsGridColorSwatch) {
        this.model = model

        // Swatch fields are colour and drawable resource ids, resolved against the given context.
        tvTitle.setTextColor(ContextCompat.getColor(context, swatch.headerTitle))
        tvDate.setTextColor(ContextCompat.getColor(context, swatch.headerSubtitle))
        tvDate.setBackgroundColor(ContextCompat.getColor(context, swatch.headerBackground))

        tvTitle.text = model.title?.uppercase(Locale.getDefault())
        tvDate.text = model.expiryDateString
        // A null date and an empty date both hide the view, and GONE removes its space.
        if (model.expiryDateString.isNullOrEmpty()) {
            tvDate.visibility = View.GONE
        } else {
            tvDate.visibility = View.VISIBLE
            tvDate.text = model.expiryDateString
            if (model.isHighlightDate) {
                tvDate.setTextColor(ContextCompat.getColor(context, swatch.dateHighlightFont))
                // A drawable id of 0 means no drawable is set, so the highlight background colour
                // is used instead.
                if (swatch.dateBackgroundDrawable != 0) {
                    tvDate.background = ContextCompat.getDrawable(context, swatch.dateBackgroundDrawable)
                } else {
                    tvDate.setBackgroundColor(ContextCompat.getColor(context, swatch.dateBackgroundHighlight))
                }
            }
        }
    }
}
