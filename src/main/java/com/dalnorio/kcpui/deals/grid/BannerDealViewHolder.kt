/*
 * Binds one banner deal row and passes its two click targets to the adapter. The init block wires
 * the favourite button and the card once per holder. Each click reports the clicked view and the
 * current adapter position, and the listener tells the two apart by view id. bind later sets the
 * button's selected state and visibility, the title and the banner image from the model, so the
 * favourite state shown is reset from the model on every rebind.
 */
package com.dalnorio.kcpui.deals.grid

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.R
import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView
import com.dalnorio.utilities.PromotionsResources
import com.dalnorio.utilities.PromotionsUtil

internal class BannerDealViewHolder(itemView: View, private val adapterListener: CarouselAdapter.AdapterViewListener) : RecyclerView.ViewHolder(itemView) {


    init {
        itemView.findViewById<ImageButton>(R.id.favourite).setOnClickListener {
            // A click that arrives while the row is being removed or is not yet laid out has no
            // position, so it is ignored and the adapter is never asked for item -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The selection is toggled before the callback, so the listener reads the new
            // favourite state from view.isSelected.
            it.isSelected = !it.isSelected
            adapterListener.onViewClicked(it, adapterPosition)
        }
        itemView.findViewById<CardView>(R.id.bannerItem).setOnClickListener {
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            adapterListener.onViewClicked(it, adapterPosition)
        }
    }

    fun bind(deal: DealsGridAdapterModel) {
        itemView.apply {
            findViewById<ImageButton>(R.id.favourite).isSelected = deal.isFavorite
            findViewById<ImageButton>(R.id.favourite).visibility = PromotionsUtil.isVisible(deal.isShowFavoriteButton)

            findViewById<TextView>(R.id.dealTitle).text = deal.title
            findViewById<KCPImageLoaderView>(R.id.dealBannerImage).setImageFromURL(deal.imageURL , PromotionsResources.defaultDealImageRect)
        }
    }
}
