/*
 * Shows saved offers in a RecyclerView as section headers, list offers, grid offers and dividers,
 * reading its rows from the view model on every access. getItemViewType reports each row's
 * ViewType ordinal. onCreateViewHolder turns that ordinal back into the enum and inflates the
 * matching layout. onBindViewHolder then casts the holder to the type that fits the row's subclass
 * and fills it. Click handlers pass the activity to the row's own action, so navigation is decided
 * by the rows.
 */
package presentation.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView
import com.dalnorio.utilities.PromotionsResources
import com.zenmetix.contractorrewards.R

import models.view_models.profile.offers.SavedOffersViewModel
import models.view_models.profile.offers.SavedOffersViewModel.Row
import models.view_models.profile.offers.SavedOffersViewModel.ViewType

import presentation.activities.main.MainActivity

import utilities.extensions.exhaustive

class SavedOffersAdapter(val model: SavedOffersViewModel, val activity: MainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A getter rather than a stored copy: every call sees the model's current list, so the adapter
     * must be notified whenever that list changes.
     */
    val rows: List<Row>
        get() = model.rows

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses getItemViewType, for example GRID_OFFER reported as ordinal 2 maps back through
        // values()[2]; an ordinal outside the enum throws.
        return when (ViewType.values()[viewType]) {
            ViewType.SECTION_HEADER -> ViewHolderGroups.SectionHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_saved_offers_section_header, parent, false))
            ViewType.LIST_OFFER -> ViewHolderGroups.ListOfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_saved_offers_list_offer, parent, false))
            ViewType.GRID_OFFER -> ViewHolderGroups.GridOfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_saved_offers_grid_offer, parent, false))
            ViewType.DIVIDER -> ViewHolderGroups.DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_saved_offers_divider, parent, false))
        }
    }

    override fun getItemCount(): Int = rows.size
    override fun getItemViewType(position: Int): Int = rows[position].viewType.ordinal
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below assume each row subclass reports the matching viewType; a row whose
        // viewType points at another holder type would throw ClassCastException here.
        when (val row = rows[position]) {
            is Row.SectionHeaderRow -> {
                holder as ViewHolderGroups.SectionHeaderViewHolder
                holder.title.text = activity.getString(row.sectionHeaderResId)
                holder.subtitle.text = activity.getString(R.string.saved_offers_count, row.count)

                // Visibility is set in both branches because a recycled holder may still carry the
                // previous row's state.
                holder.viewAll.visibility = if (row.isViewAllShown) VISIBLE else GONE
                // Replacing the listener on each bind stops a recycled holder from firing an
                // earlier row's action.
                holder.viewAll.setOnClickListener { row.viewAllClickAction(activity) }
            }
            is Row.ListOfferRow -> {
                holder as ViewHolderGroups.ListOfferViewHolder
                holder.image.setImageFromURL(row.imageUrl, PromotionsResources.defaultDealImageSquare)
                holder.title.text = row.title
                // Sets both opacity and arrow visibility every time, so rows of either kind can
                // reuse the holder.
                holder.setAlpha(row.isAlpha)
                holder.v.setOnClickListener { row.clickAction(activity) }
            }
            is Row.GridOfferRow -> {
                holder as ViewHolderGroups.GridOfferViewHolder
                holder.image.setImageFromURL(row.imageUrl, PromotionsResources.defaultDealImageSquare)
                holder.saleTitle.text = row.saleTitle
                holder.productTitle.text = row.productName
                holder.price.text = row.price
                // A null cross-out price hides the field instead of leaving old text from a
                // recycled holder.
                holder.setCrossOutPrice(row.crossOutPrice)
                holder.setAlpha(row.isAlpha)
                holder.v.setOnClickListener { row.clickAction(activity) }
            }
            is Row.DividerRow -> {
            }
        }.exhaustive
    }

    /**
     * Sealed so that each holder shape is one of these nested classes.
     */
    sealed class ViewHolderGroups(v: View) : RecyclerView.ViewHolder(v) {
        class SectionHeaderViewHolder(v: View) : ViewHolderGroups(v) {
            val title: TextView = v.findViewById(R.id.sectionTitleTextView)
            val subtitle: TextView = v.findViewById(R.id.sectionSubtitleTextView)
            val viewAll: Button = v.findViewById(R.id.viewAllButton)
        }

        class ListOfferViewHolder(val v: View) : ViewHolderGroups(v) {
            val image: KCPImageLoaderView = v.findViewById(R.id.imageLoaderView)
            val title: TextView = v.findViewById(R.id.titleTextView)
            private val nextArrow = v.findViewById<View>(R.id.nextArrow)

            /**
             * True dims the whole row to 0.6 opacity and makes the arrow INVISIBLE, so it keeps
             * its space and the layout does not shift; false restores full opacity and the arrow.
             */
            fun setAlpha(isAlpha: Boolean) {
                v.alpha = if (isAlpha) 0.6f else 1f
                nextArrow.visibility = if (isAlpha) INVISIBLE else VISIBLE
            }
        }

        class GridOfferViewHolder(val v: View) : ViewHolderGroups(v) {
            val image: KCPImageLoaderView = v.findViewById(R.id.imageLoaderView)
            val saleTitle: TextView = v.findViewById(R.id.salesTitleTextView)
            val productTitle: TextView = v.findViewById(R.id.productTitleTextView)
            val price: TextView = v.findViewById(R.id.priceTextView)
            private val crossOutPrice: TextView = v.findViewById(R.id.crossOutPriceTextView)
            private val nextArrow = v.findViewById<View>(R.id.nextArrow)

            fun setAlpha(isAlpha: Boolean) {
                v.alpha = if (isAlpha) 0.6f else 1f
                nextArrow.visibility = if (isAlpha) INVISIBLE else VISIBLE
            }

            /**
             * A non-null price shows the field with strike-through text, the flag OR-ed in so the
             * view's other paint flags stay; null only sets the field to GONE.
             */
            fun setCrossOutPrice(price: String?) {
                price?.run {
                    crossOutPrice.visibility = VISIBLE
                    crossOutPrice.paintFlags = crossOutPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    crossOutPrice.text = this
                } ?: run {
                    crossOutPrice.visibility = GONE
                }
            }
        }

        /**
         * Has no views to bind; onBindViewHolder leaves it as inflated.
         */
        class DividerViewHolder(v: View) : ViewHolderGroups(v)
    }

    companion object {
        const val EXPIRED_OFFERS_ALPHA = 0.6f
    }
}
