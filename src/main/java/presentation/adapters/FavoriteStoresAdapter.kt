/*
 * Binds each row of a favorite-stores view model to a StoreViewHolder, passing its store and click
 * callback.
 */
package presentation.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import models.view_models.profile.stores.FavoriteStoresViewModel

import presentation.views.view_holders.StoreViewHolder

class FavoriteStoresAdapter(
        val model: FavoriteStoresViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads model.rows on each access, so count and binding follow the model's current list.
     */
    private val rows: List<FavoriteStoresViewModel.Row>
        get() {
            return model.rows
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = StoreViewHolder.newInstance(parent)

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // This cast holds because onCreateViewHolder creates only StoreViewHolder instances.
        holder as StoreViewHolder
        holder.config(row.store, row.storeClicked)
    }
}
