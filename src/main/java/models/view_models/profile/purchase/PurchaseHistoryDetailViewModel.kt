/*
 * Builds the row list for a purchase detail screen for one invoice. The summary comes from the
 * locally stored invoice record, which is read again on every access. The line items are requested
 * once from PurchaseHistoryManager and cached. reloadAll drives the flow: it reuses cached items
 * or fetches them, then rebuilds rows, asks fragmentListener to redraw, and shows an error banner
 * when the fetch failed. fragmentListener should be set before reloadAll, or the loading
 * indicators and redraw are skipped.
 */
package models.view_models.profile.purchase

import android.os.Bundle

import com.zenmetix.GetInvoiceItemsQuery
import com.zenmetix.contractorrewards.R

import managers.purchase.PurchaseHistoryManager

import models.realm.purchase.PurchaseHistoryInvoiceRealmModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.interfaces.FragmentLoadingListener

import utilities.LogUtils
import utilities.extensions.currencyDisplay
import utilities.extensions.purchaseDateDisplay
import utilities.extensions.TAG
import utilities.extensions.stripLeadingZeros

class PurchaseHistoryDetailViewModel(bundle: Bundle?, val activity: MainActivity) {
    var fragmentListener: FragmentLoadingListener? = null
    /**
     * A missing bundle or key is logged and falls back to an empty string, which is then used for
     * both the local lookup and the server request.
     */
    private val invoiceId: String = bundle?.getString("INVOICE_ID") ?: run {
        LogUtils.p(LogUtils.Level.WTF, this.TAG, "Cannot fetch invoice ID. Please create fragment using newInstance.")
        ""
    }

    /**
     * Stays null until a fetch succeeds, so a failed fetch leaves it null and the next reloadAll
     * requests again.
     */
    private var invoiceItems: List<GetInvoiceItemsQuery.Item>? = null

    // Invoice can be shopped by Member or Buyer.
    private val invoiceRealmModel: PurchaseHistoryInvoiceRealmModel?
        get() = PurchaseHistoryInvoiceRealmModel.fetchItemFromRealm(invoiceId)


    val titleId: Int
        get() {
            // The getter queries the store on each read, so it is copied once here and both checks
            // see the same record.
            val invoiceRealmModel = invoiceRealmModel
            // When both ids are set, the member title wins because purchaserId is checked first.
            return when {
                invoiceRealmModel?.purchaserId != null -> R.string.purchase_history_detail_title_member
                invoiceRealmModel?.chargeBuyerId != null -> R.string.purchase_history_detail_title_buyer
                else -> R.string.purchase_history_detail_title
            }
        }

    /* ********************************************* */
    /* ************** View States ****************** */
    /* ********************************************* */
    var rows: List<Row> = listOf()
        private set

    enum class ViewType {
        SUMMARY, ITEMS_HEADER, ITEM
    }

    /**
     * Each subclass fixes its own ViewType, so a consumer can switch on viewType without type
     * checks.
     */
    sealed class Row(val viewType: ViewType) {
        class Summary(val total: String?,
                      val date: String,
                      val buyerTitle: String,
                      val buyer: String? = null,
                      val buyerNumber: String? = null, // Nullable for Member
                      val isDeactivated: Boolean = false,
                      val store: String) : Row(ViewType.SUMMARY)
        class ItemsHeader(val itemsNumber: Int? = null) : Row(ViewType.ITEMS_HEADER)
        class Item(val title: String,
                   val quantity: Int,
                   val price: String) : Row(ViewType.ITEM)
    }

    fun reloadAll() {
        // Shared by the cached and fetched paths so both rebuild and redraw in the same order.
        val doAfterFetch = { completed: Boolean ->
            buildRows()
            fragmentListener?.reloadViewOnly()
            displayErrorBannerIfNeeded(isCompleted = completed)
        }
        // Cached items skip the request and count as a completed load.
        invoiceItems?.let { doAfterFetch(true) }
                ?: run { fetchFromServer(complete = doAfterFetch) }
    }

    /* ********************************************* */
    /* ************** Data Requests **************** */
    /* ********************************************* */
    private fun fetchFromServer(complete: ((isCompleted: Boolean) -> Unit)? = null) {
        fragmentListener?.showLoadingIndicator()

        PurchaseHistoryManager.getInvoiceItemsRequest(invoiceId) { result ->
            fragmentListener?.hideLoadingIndicator()
            result.error?.let {
                // invoke returns Unit, which is non-null, so on error the callback runs with false
                // and the handler returns before storing items. If complete is null, the let body
                // is skipped and the error result's items are stored.
                complete?.invoke(false)?.let { return@getInvoiceItemsRequest }
            }

            invoiceItems = result.invoiceItems
            complete?.invoke(true)
        }
    }

    private fun displayErrorBannerIfNeeded(isCompleted: Boolean) {
        if (!isCompleted) {
            // Raised only after a failed fetch; cached and successful loads show nothing.
            activity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_purchase_history)
        }
    }

    /* ********************************************* */
    /* ************** Data Formatting ************** */
    /* ********************************************* */
    private fun buildRows() {
        // Header rows come first, so Summary is at index 0, ItemsHeader at 1, and items follow in
        // server order.
        rows = listOf(getHeaderRows(), getInvoiceItemsRows()).flatten()
    }

    /**
     * If is member tx, provide header summary and header items row.
     * If is Buyer tx, provide buyer info in the header summary and header items row.
     */
    private fun getHeaderRows(): List<Row> {
        val invoiceRealmModel = invoiceRealmModel
        val purchaser = invoiceRealmModel?.purchaser
        val buyerRealmModel = invoiceRealmModel?.chargeBuyer

        // Person data prefers purchaser over chargeBuyer: with a purchaser "Ann Lee", buyer is
        // "Ann Lee" and isDeactivated follows that purchaser. With neither, isDeactivated is false
        // and buyer is null. A missing sales value shows as 0, and itemsNumber is null while items
        // are unfetched.
        val rows = arrayOf<Row>(
                Row.Summary(
                        total = (invoiceRealmModel?.sales ?: 0).currencyDisplay,
                        date = invoiceRealmModel?.date?.purchaseDateDisplay ?: "",
                        buyerTitle = activity.getString(if (buyerRealmModel != null) {
                            R.string.purchase_history_detail_summary_buyer
                        } else {
                            R.string.purchase_history_detail_summary_member
                        }),
                        isDeactivated = purchaser?.let { !it.isActive }
                                ?: buyerRealmModel?.let { !it.isActive }
                        ?: false,
                        buyer = purchaser?.let { "${it.firstName} ${it.lastName}" } ?: buyerRealmModel?.name,
                        buyerNumber = buyerRealmModel?.number?.stripLeadingZeros(),
                        store = invoiceRealmModel?.store ?: ""
                ),
                Row.ItemsHeader(itemsNumber = invoiceItems?.size)
        )

        return listOf(*rows)
    }

    private fun getInvoiceItemsRows(): List<Row> {
        // With no items yet, this adds nothing, so the screen holds only the two header rows.
        return invoiceItems?.map {
            Row.Item(
                    title = it.description() ?: "",
                    quantity = it.quantity() ?: 0,
                    price = (it.sales() ?: 0).currencyDisplay
            )
        } ?: listOf()
    }
}
