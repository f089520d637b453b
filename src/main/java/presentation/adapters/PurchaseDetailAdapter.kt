/*
 * Shows a purchase's detail as a RecyclerView list built from a PurchaseDetailViewModel's row
 * list. A caller supplies the model through reloadData, which stores it and triggers a full
 * refresh. Because each position is used as its own view type, onCreateViewHolder reads the row at
 * that index to pick a layout, and onBindViewHolder reads the same row to fill the matching
 * holder. Until a model is supplied the list reports zero items, and any holder requested then is
 * a blank view.
 */
package presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenmetix.contractorrewards.R
import managers.localization.LocalizationManager
import models.view_models.PurchaseDetailViewModel
import utilities.FormatUtils

/**
 * Holds one nullable view model that the create, bind and count overrides all read, so its row
 * list decides the count, layouts and contents together.
 */
class PurchaseDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder resolves its TextViews once at construction, and the !! throws at that point if
     * the inflated layout lacks the id.
     */
    class PurchaseDetailSectionHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.tv_purchase_detail_item_section_header)!!
    }

    class PurchaseDetailItemsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val description = view.findViewById<TextView>(R.id.tv_purchase_item_description)!!
        val quantity = view.findViewById<TextView>(R.id.tv_purchase_item_quantity)!!
        val price = view.findViewById<TextView>(R.id.tv_purchase_item_price)!!
    }

    class PurchaseDetailTaxMsgViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<TextView>(R.id.tv_amounts_before_tax)!!
    }

    /**
     * Shares the store and amount ids with the named summary layout but reads the date from a
     * different id.
     */
    class PurchaseDetailSummaryViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        val date = view.findViewById<TextView>(R.id.tv_purchase_date_no_name)!!
        val store = view.findViewById<TextView>(R.id.tv_purchase_store_name)!!
        val price = view.findViewById<TextView>(R.id.tv_purchase_summary_amount)!!
    }

    class PurchaseDetailSummaryWithNameViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_purchase_person_name)!!
        val deactivated = view.findViewById<TextView>(R.id.tv_deactivated)!!
        val date = view.findViewById<TextView>(R.id.tv_purchase_date_with_name)!!
        val store = view.findViewById<TextView>(R.id.tv_purchase_store_name)!!
        val price = view.findViewById<TextView>(R.id.tv_purchase_summary_amount)!!
    }

    /**
     * Used only when no view model is loaded, wrapping a bare View so the adapter still returns a
     * non-null holder.
     */
    class PurchaseDetailEmpty(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Stays null until reloadData is first called, and nothing here resets it to null.
     */
    private var mViewModel: PurchaseDetailViewModel? = null
    /**
     * Replaces the whole model and rebinds every visible row, since notifyDataSetChanged gives no
     * per-row diff.
     */
    fun reloadData(viewModel: PurchaseDetailViewModel) {
        mViewModel = viewModel
        notifyDataSetChanged()
    }

    /**
     * Receives the row index as viewType because getItemViewType returns the position, so a holder
     * here is made for one index and reused only for that index.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        mViewModel?.apply {
            // For example, with rows HEADER, SUMMARY, ITEMS, ITEMS, position 2 arrives as viewType
            // 2, and row[2].rowType ITEMS selects the item layout.
            return when (row[viewType].rowType) {
                PurchaseDetailViewModel.RowType.HEADER ->
                    PurchaseDetailSectionHeaderViewHolder(
                        layoutInflater.inflate(
                            R.layout.list_item_purchase_detail_section_header,
                            parent,
                            false
                        )
                    )
                PurchaseDetailViewModel.RowType.SUMMARY ->
                    PurchaseDetailSummaryViewHolder(
                        layoutInflater.inflate(
                            R.layout.list_item_purchase_detail_summary,
                            parent,
                            false
                        )
                    )
                PurchaseDetailViewModel.RowType.SUMMARY_WITH_NAME ->
                    PurchaseDetailSummaryWithNameViewHolder(
                        layoutInflater.inflate(
                            R.layout.list_item_purchase_detail_summary_with_name,
                            parent,
                            false
                        )
                    )
                PurchaseDetailViewModel.RowType.ITEMS ->
                    PurchaseDetailItemsViewHolder(
                        layoutInflater.inflate(
                            R.layout.list_item_purchase_detail_item,
                            parent,
                            false
                        )
                    )
                // TAX rows get a layout here but nothing in onBindViewHolder writes to them, so
                // they show whatever text the layout defines.
                PurchaseDetailViewModel.RowType.TAX ->
                        PurchaseDetailTaxMsgViewHolder(
                            layoutInflater.inflate(
                                R.layout.list_item_purchase_detail_tax_msg,
                                parent,
                                false
                            )
                        )
            }
        } ?: return PurchaseDetailEmpty(View(parent.context))
    }

    /**
     * Branches on the row's type and casts both the holder and the row, which holds only while the
     * holder was created from the same row type at this index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        mViewModel?.apply {
            with(row[position]) {
                if (this.rowType == PurchaseDetailViewModel.RowType.HEADER) {
                    (holder as PurchaseDetailSectionHeaderViewHolder).apply {
                        // The row cast depends on HEADER rows being PurchaseDetailSectionHeader
                        // instances in the view model.
                        title.text = (this@with as PurchaseDetailViewModel.PurchaseDetailSectionHeader).title
                    }
                } else
                    if (this.rowType == PurchaseDetailViewModel.RowType.SUMMARY) {
                        (holder as PurchaseDetailSummaryViewHolder).apply {
                            (this@with as PurchaseDetailViewModel.PurchaseDetailSummaryRow).run {
                                // Both summary variants format the date and sales amount the same
                                // way, with currency following the current localization locale.
                                date.text = FormatUtils.Purchase.dateFormat(detail.date)
                                price.text =
                                    FormatUtils.Currency.format(detail.sales, LocalizationManager.current.locale.system)
                                store.text = detail.store
                            }
                        }
                    } else
                        if (this.rowType == PurchaseDetailViewModel.RowType.SUMMARY_WITH_NAME) {
                            (holder as PurchaseDetailSummaryWithNameViewHolder).apply {
                                (this@with as PurchaseDetailViewModel.PurchaseDetailSummaryRow).run {
                                    // Fills the profile_user_name string resource with the first
                                    // and last name in that order.
                                    name.text = name.context.getString(R.string.profile_user_name,
                                        detail.firstName,
                                        detail.lastName)
                                    // Uses INVISIBLE rather than GONE, so the deactivated label
                                    // keeps its space in the layout when hidden.
                                    deactivated.visibility = if (detail.isDeactivated) View.VISIBLE else View.INVISIBLE
                                    date.text = FormatUtils.Purchase.dateFormat(detail.date)
                                    price.text =
                                        FormatUtils.Currency.format(detail.sales, LocalizationManager.current.locale.system)
                                    store.text = detail.store
                                }
                            }
                        } else
                            if (this.rowType == PurchaseDetailViewModel.RowType.ITEMS) {
                                (holder as PurchaseDetailItemsViewHolder).apply {
                                    (this@with as PurchaseDetailViewModel.PurchaseDetailItemsRow).run {
                                        // Item rows show the description, the sales amount in the
                                        // current locale's currency, and the quantity through a
                                        // formatted string resource.
                                        description.text = item.description
                                        price.text =
                                            FormatUtils.Currency.format(item.sales, LocalizationManager.current.locale.system)
                                        quantity.text = quantity.context.getString(
                                            R.string.purchase_history_detail_items_quantity_deprecated,
                                            item.quantity
                                        )
                                    }
                                }
                            }
            }
            return
        }
    }

    /**
     * Yields 0 both when no model is loaded and when its row list is null, so no create or bind
     * call happens in either case.
     */
    override fun getItemCount(): Int = mViewModel?.let { it.row?.size ?: 0 } ?: 0

    // Each position gets its own view type so onCreateViewHolder can look up the row by index
    override fun getItemViewType(position: Int): Int = position
}
