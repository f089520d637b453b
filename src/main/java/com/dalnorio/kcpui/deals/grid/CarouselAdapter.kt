/*
 * Shows a list of deal models as header, banner and grid rows in a RecyclerView, with ListAdapter
 * diffing each new list. getItemViewType maps each model's itemType to one of three view type
 * codes. onCreateViewHolder builds the matching holder and picks its layout from the isExpanded
 * flag, and onBindViewHolder casts the holder and binds the model at that position. Clicks from
 * banner and grid holders come back through AdapterViewListener and go on to dealsListener as
 * either a selection or a favourite toggle. setExpandedMode only affects holders created after the
 * call; holders that already exist keep their layout.
 */
package com.dalnorio.kcpui.deals.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.R
import com.dalnorio.kcpui.deals.DealsCardViewListener

class CarouselAdapter(val context: Context, var swatch: DealsGridColorSwatch, var fonts: DealsGridFonts)  : ListAdapter<DealsGridAdapterModel, RecyclerView.ViewHolder>(diffUtil){

    /**
     * Receives deal selection and favourite events; while it is null, clicks are dropped.
     */
    var dealsListener: DealsCardViewListener? = null
    private var isExpanded = false


    companion object {
        /**
         * View type codes returned by getItemViewType and switched on when holders are created and
         * bound.
         */
        private const val DEAL_HEADER = 0
        private const val DEAL_BANNER = 1
        private  const val DEAL_GRID = 2

        /**
         * Rows are matched by id. The model has no equals, so contents match only for the same
         * model object; a new model with a changed title, image or prices rebinds the row.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<DealsGridAdapterModel>() {
            override fun areItemsTheSame(oldItem: DealsGridAdapterModel, newItem: DealsGridAdapterModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DealsGridAdapterModel, newItem: DealsGridAdapterModel): Boolean {
                return oldItem == newItem && oldItem.isFavorite == newItem.isFavorite
            }
        }
    }

    fun setExpandedMode(isExpanded:Boolean = false){
        this.isExpanded = isExpanded
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DEAL_BANNER -> BannerDealViewHolder(inflateViewHolder(parent, if (isExpanded) R.layout.carousel_banner_expanded_item else R.layout.carousel_banner_item),object:AdapterViewListener {
                override fun onViewClicked(view: View?, position: Int) {
                    // The position was checked against NO_POSITION by the holder at click time, so
                    // getItem receives a live index.
                    val dealModel = getItem(position)
                    var _id: Int? = null
                    view?.let { _id = it.id }
                    // Any view other than the favourite button, including a null view, counts as
                    // selecting the deal. Only the favourite button reports a favourite change,
                    // passing its already toggled selected state. That path also asserts that the
                    // parent id is non-null.
                    if (_id == null || _id != R.id.favourite) dealsListener?.onDealSelected(dealModel.parentModel.id, position, DealsCardViewListener.AdapterType.CAROUSEL)
                    else {
                        dealsListener?.onDealFavourited(dealModel.parentModel.id!!, position, view!!.isSelected, DealsCardViewListener.AdapterType.CAROUSEL)
                    }
                }})
            DEAL_GRID -> GridDealViewHolder(inflateViewHolder(parent, R.layout.carousel_grid_item), isExpanded, object: AdapterViewListener {
                override fun onViewClicked(view: View?, position: Int) {
                    val dealModel = getItem(position)
                    var _id: Int? = null
                    view?.let { _id = it.id }
                    if (_id == null || _id != R.id.favourite){
                        dealsListener?.onDealSelected(dealModel.parentModel.id, position, DealsCardViewListener.AdapterType.CAROUSEL)}
                    else{
                        dealsListener?.onDealFavourited(dealModel.parentModel.id!!, position, view!!.isSelected, DealsCardViewListener.AdapterType.CAROUSEL)
                    }
                }})
            else -> HeaderViewHolder(inflateViewHolder(parent, R.layout.card_view_deal_header), fonts)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The safe casts make a holder of the wrong class skip binding instead of throwing.
            DEAL_HEADER -> (holder as? HeaderViewHolder)?.bind(getItem(position), context, swatch)
            DEAL_BANNER -> (holder as? BannerDealViewHolder)?.bind(getItem(position))
            DEAL_GRID -> (holder as? GridDealViewHolder)?.bind(getItem(position))
        }
    }

    private fun inflateViewHolder(parent: ViewGroup, layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    //Figure out which Type
    override fun getItemViewType(position: Int): Int {
        val modelType = getItem(position)
        // Any itemType outside the three known values is shown as a banner.
        return when(modelType.itemType){
            DealsGridAdapterModel.ItemType.HEADER -> DEAL_HEADER
            DealsGridAdapterModel.ItemType.BANNER -> DEAL_BANNER
            DealsGridAdapterModel.ItemType.GRID -> DEAL_GRID
            else ->    DEAL_BANNER
        }
    }

    /**
     * Every position spans one column, so headers and banners take a single cell just like grid
     * items. A new lookup object is built each time this property is read.
     */
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup
        get() = object: GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

    /**
     * Callback from the holders back to the adapter, carrying the clicked view and its adapter
     * position.
     */
    interface AdapterViewListener {
        fun onViewClicked(view: View?, position: Int)
    }
}
