/*
 * Shows the details of one purchase in a RecyclerView, built from the rows that the view model
 * exposes. The view model's ViewType ordinal serves as the integer view type. getItemViewType
 * returns that ordinal, onCreateViewHolder turns it back into the enum to inflate the matching
 * layout and holder, and onBindViewHolder casts the holder according to the row's subclass. This
 * works only while each Row subclass reports the viewType that matches its holder. If they ever
 * disagree, the cast at bind time throws a ClassCastException.
 */
package presentation.adapters.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import models.view_models.profile.purchase.PurchaseHistoryDetailViewModel
import presentation.activities.main.MainActivity
import utilities.extensions.exhaustive

class PurchaseHistoryDetailAdapter(val activity: MainActivity, val model: PurchaseHistoryDetailViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The getter reads model.rows again on every access, so the count, the view types and the
     * binding all follow the model's current list. RecyclerView still has to be notified before it
     * redraws after a change.
     */
    private val rows: List<PurchaseHistoryDetailViewModel.Row> get() {
        return model.rows
    }



    /**
     * Each holder looks up its views once, when it is created, and reuses them every time it is
     * bound again.
     */
    sealed class ViewHolderGroups(v: View) : RecyclerView.ViewHolder(v) {
        class SummaryViewHolder(v: View) : ViewHolderGroups(v) {
            val priceLabel : TextView = v.findViewById(R.id.purchaseTotalPriceLabel)
            val dateLabel : TextView = v.findViewById(R.id.dateLabel)
            val buyerGroupView : LinearLayout = v.findViewById(R.id.buyerGroupView)
            val buyerTitleLabel : TextView = v.findViewById(R.id.buyerTitleLabel)
            val buyerLabel : TextView = v.findViewById(R.id.buyerLabel)
            val deactivatedLabel : TextView = v.findViewById(R.id.deactivatedLabel)
            val buyerNumGroupView : LinearLayout = v.findViewById(R.id.buyerNumGroupView)
            val buyerNumLabel : TextView = v.findViewById(R.id.buyerNumLabel)
            val storeLabel : TextView = v.findViewById(R.id.storeLabel)
        }

        class ItemsHeaderViewHolder(v: View) : ViewHolderGroups(v) {
            val titleLabel : TextView = v.findViewById(R.id.headerTitle)
        }

        class ItemViewHolder(v: View) : ViewHolderGroups(v) {
            val titleLabel : TextView = v.findViewById(R.id.titleLabel)
            val quantityLabel : TextView = v.findViewById(R.id.quantityLabel)
            val priceLabel: TextView = v.findViewById(R.id.priceLabel)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // need to return a different ViewHolder based on the viewType, which is defined in PHDVM...
        val vType = PurchaseHistoryDetailViewModel.ViewType.values()[viewType]

        // Because this when over the enum is used as an expression, the code stops compiling if a
        // new ViewType is added without a branch here.
        return when (vType) {
            PurchaseHistoryDetailViewModel.ViewType.SUMMARY -> {
                // attachToRoot is false because RecyclerView attaches holder views itself. Passing
                // parent still lets the layout parameters from the XML apply.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_purchase_history_detail_summary, parent, false)
                ViewHolderGroups.SummaryViewHolder(v)
            }
            PurchaseHistoryDetailViewModel.ViewType.ITEMS_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_purchase_history_detail_items_header, parent, false)
                ViewHolderGroups.ItemsHeaderViewHolder(v)
            }
            PurchaseHistoryDetailViewModel.ViewType.ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_purchase_history_detail_item, parent, false)
                ViewHolderGroups.ItemViewHolder(v)
            }
        }
    }

    override fun getItemCount() = rows.count()

    // return the integer value of the enum in the model
    override fun getItemViewType(position: Int): Int {
        return rows[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (row) {
            is PurchaseHistoryDetailViewModel.Row.Summary -> {
                with(holder as PurchaseHistoryDetailAdapter.ViewHolderGroups.SummaryViewHolder) {
                    priceLabel.text = row.total
                    dateLabel.text = row.date
                    // Holders are recycled, so visibility is set on every bind in both directions.
                    // A null buyer hides the group with GONE, so it takes up no space.
                    buyerGroupView.visibility = if (row.buyer != null) View.VISIBLE else View.GONE
                    buyerTitleLabel.text = row.buyerTitle
                    buyerLabel.text = row.buyer
                    deactivatedLabel.visibility = if (row.isDeactivated) View.VISIBLE else View.GONE
                    buyerNumGroupView.visibility = if (row.buyerNumber != null) View.VISIBLE else View.GONE
                    buyerNumLabel.text = row.buyerNumber
                    storeLabel.text = row.store
                }
            }
            is PurchaseHistoryDetailViewModel.Row.ItemsHeader -> {
                with(holder as PurchaseHistoryDetailAdapter.ViewHolderGroups.ItemsHeaderViewHolder) {
                    // When itemsNumber is 3, for example, "3" is formatted into the numbered
                    // header string. When it is null, the plain header string is used.
                    titleLabel.text = if (row.itemsNumber != null) activity.getString(R.string.purchase_history_detail_items_header_with_number, row.itemsNumber.toString()) else activity.getString(R.string.purchase_history_detail_items_header)
                }
            }
            is PurchaseHistoryDetailViewModel.Row.Item -> {
                with(holder as PurchaseHistoryDetailAdapter.ViewHolderGroups.ItemViewHolder) {
                    titleLabel.text = row.title
                    // The quantity is turned into a string because the text property takes a
                    // CharSequence.
                    quantityLabel.text = "${row.quantity}"
                    priceLabel.text = row.price
                }
            }
        }.exhaustive
    }
}
