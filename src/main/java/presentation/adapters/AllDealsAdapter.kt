/*
 * Supplies a RecyclerView with a grid of deal cards taken from the assignable deals list. A null
 * list counts as empty: getItemCount returns 0 and onBindViewHolder does nothing. Each holder
 * looks up its image, text and favourite-button views once, when it is created, and registers
 * itself as the button's click listener. Binding passes the deal at the bound position to
 * updateView.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.imageLoader.KCPImageLoaderView
import com.zenmetix.contractorrewards.R

import models.realm.DealRealmModel

class AllDealsAdapter : RecyclerView.Adapter<AllDealsAdapter.ViewHolder>() {

    /**
     * Null until a list is assigned from outside; assigning a list does not by itself call any
     * notify method on the adapter.
     */
    var deals: ArrayList<DealRealmModel>? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var imageView: KCPImageLoaderView = itemView.findViewById<KCPImageLoaderView>(R.id.deals_list_item_grid_image_view)
        var tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_deals_list_item_grid_saving_title)
        var tvDescription: TextView = itemView.findViewById<TextView>(R.id.tv_deals_list_item_grid_description)
        var tvOriginalPrice: TextView = itemView.findViewById<TextView>(R.id.deals_list_item_grid_original_price_tv)
        var tvDiscountedPrice: TextView = itemView.findViewById<TextView>(R.id.deals_list_item_grid_discounted_price_tv)
        var ibFavourite: ImageButton = itemView.findViewById<ImageButton>(R.id.deals_list_item_grid_favourite_image_button)

        init {
            ibFavourite.setOnClickListener(this)
        }

        /**
         * Dispatches on the clicked view's id; the favourite button is the only view registered
         * with this listener.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.deals_list_item_grid_favourite_image_button -> {

                }
            }
        }

        fun updateView(deal: DealRealmModel) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.card_view_deal_grid, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return deals?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is read at bind time, so the position must fall within the size that
        // getItemCount last reported.
        deals?.let { holder.updateView(it[position]) }
    }
}
