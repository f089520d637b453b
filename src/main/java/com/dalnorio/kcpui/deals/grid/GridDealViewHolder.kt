/*
 * Binds one grid deal cell: an upper-cased title, subtitle, prices, a square image and the
 * favourite button. Click handling matches the banner holder. The favourite button toggles itself
 * and then reports, and the card reports a selection, both through the adapter's listener with the
 * current position. isExpanded is read only at construction to fix the cell width. bind then fills
 * the views and chooses how prices look from whether a sale price exists.
 */
package com.dalnorio.kcpui.deals.grid

import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.R
import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView
import com.dalnorio.utilities.PromotionsResources
import com.dalnorio.utilities.PromotionsUtil

import java.util.Locale

internal class GridDealViewHolder(itemView: View,isExpanded: Boolean, val adapterListener: CarouselAdapter.AdapterViewListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Last model passed to bind; nothing else in this class reads it.
     */
    private var dealModel: DealsGridAdapterModel? = null
    init {
        itemView.findViewById<ImageButton>(R.id.favourite).setOnClickListener{
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            it.isSelected = !it.isSelected
            adapterListener.onViewClicked(it, adapterPosition)
        }
        itemView.findViewById<CardView>(R.id.gridItem).setOnClickListener{
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            adapterListener.onViewClicked(it, adapterPosition)
        }

        // Outside expanded mode the cell gets a fixed width from a dimension resource; in expanded
        // mode the width from the inflated layout is kept.
        if(!isExpanded){
            val params = itemView.layoutParams
            params.width = itemView.context.resources.getDimensionPixelSize(R.dimen.deals_list_item_grid_width)
            itemView.layoutParams = params
        }
    }

    fun bind(deal: DealsGridAdapterModel) {
        dealModel = deal
        itemView.apply {

            // Upper-cased with the device locale; a null title leaves the text null.
            findViewById<TextView>(R.id.dealTitle).text = deal.title?.uppercase(Locale.getDefault())

            findViewById<TextView>(R.id.dealSubtitle).text = deal.subTitle
            findViewById<TextView>(R.id.originalPrice).text = deal.originalPrice
            findViewById<TextView>(R.id.salePrice).text = deal.salePrice

            findViewById<KCPImageLoaderView>(R.id.dealImage).setImageFromURL(deal.imageURL, PromotionsResources.defaultDealImageSquare)

            findViewById<ImageButton>(R.id.favourite).visibility = PromotionsUtil.isVisible(deal.isShowFavoriteButton)
            findViewById<ImageButton>(R.id.favourite).isSelected = deal.isFavorite
            // Example: with sale "5.00" and original "8.00", both show and the original is struck
            // through. With a null or blank sale price, the sale field shows "8.00" and the
            // original field is hidden.
            if (deal.salePrice?.isNotBlank() == true) {
                findViewById<TextView>(R.id.originalPrice).visibility = View.VISIBLE
                // This assignment adds strike-through to the existing paint flags.
                findViewById<TextView>(R.id.originalPrice).paintFlags = findViewById<TextView>(R.id.originalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                findViewById<TextView>(R.id.salePrice).text = deal.originalPrice
                // INVISIBLE rather than GONE keeps the view's space, so the cell's layout does not
                // shift.
                findViewById<TextView>(R.id.originalPrice).visibility = View.INVISIBLE
            }

        }

    }
}
