/*
 * Shows each purchaser in a PurchasersListViewModel as one row with an initial badge, name,
 * purchase count and price, and runs the row's action on tap. A row's view type is the ordinal of
 * its ViewType enum, and onCreateViewHolder turns it back into an enum value to pick the layout.
 * onBindViewHolder then casts the holder to PurchaserViewHolder and fills it from the
 * PurchaserRow.
 */
package presentation.adapters.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenmetix.contractorrewards.R

import models.view_models.profile.purchase.PurchasersListViewModel

import presentation.activities.main.MainActivity

import utilities.extensions.exhaustive

class PurchasersListAdapter(val model: PurchasersListViewModel, val activity: MainActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows get() = model.rows

    sealed class ViewHolderGroups private constructor(v: View): RecyclerView.ViewHolder(v) {
        class PurchaserViewHolder(val v: View): ViewHolderGroups(v) {
            val initialBackground: FrameLayout = v.findViewById(R.id.initialBackground)
            val initialTextView: TextView = v.findViewById(R.id.initialTextView)
            val nameTextView: TextView = v.findViewById(R.id.nameTextView)
            val numOfPurchaseTextView: TextView = v.findViewById(R.id.numOfPurchaseTextView)
            val priceTextView: TextView = v.findViewById(R.id.priceTextView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This reverses getItemViewType: values()[ordinal] maps the int back to its enum constant,
        // so both methods must keep using ordinal. With PURCHASER as the only constant, view type
        // 0 is the sole case.
        return when (PurchasersListViewModel.ViewType.values()[viewType]) {
            PurchasersListViewModel.ViewType.PURCHASER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_purchase_history_purchaser, parent, false)
                ViewHolderGroups.PurchaserViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        return rows[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when(row) {
            is PurchasersListViewModel.Row.PurchaserRow -> {
                holder as ViewHolderGroups.PurchaserViewHolder

                // isCharge picks a matching pair: a black badge with white text, or otherwise a
                // yellow badge with dark primary text. Background and text colour are set together
                // on every bind, so a recycled holder keeps no colours from an earlier row.
                holder.initialBackground.background = ContextCompat.getDrawable(activity,
                                                                                if (row.isCharge) R.drawable.shape_round_profile_initial_black
                                                                                else R.drawable.shape_round_profile_initial_yellow)
                holder.initialTextView.setTextColor(ContextCompat.getColor(activity,
                                                                           if (row.isCharge) R.color.color_white
                                                                           else R.color.color_primary_dark))
                holder.initialTextView.text = row.initial
                holder.nameTextView.text = row.name
                // The string resource is formatted with numOfPurchases as its argument.
                holder.numOfPurchaseTextView.text = activity.getString(R.string.purchase_history_purchasers_num_of_purchases, row.numOfPurchases)
                holder.priceTextView.text = row.price
                // The listener is replaced on each bind, so a tap runs the action of the row most
                // recently bound to this holder.
                holder.v.setOnClickListener { row.action() }
            }
        }.exhaustive
    }
}
