/*
 * Turns a serialized Data description from the bundle into a flat list of adapter rows for one
 * member's purchase history. reloadAll either rebuilds rows from cached invoices or calls
 * fetchFromServer, which picks a PurchaseHistoryManager request by the Data variant, appends the
 * returned page and stores its pageInfo. After each load, buildRows joins header rows read from
 * Realm with one TransactionRow per invoice, then fragmentListener is told to reload the view.
 * Data holds the paging state, so pages accumulate across calls; fragmentListener must be set
 * before reloadAll for indicators and reloads to reach the UI.
 */
package models.view_models.profile.purchase

import android.os.Bundle

import com.zenmetix.GetInvoicesQuery
import com.zenmetix.contractorrewards.R

import java.io.Serializable

import managers.purchase.PurchaseHistoryManager

import models.realm.purchase.PurchaseHistoryBuyerSalePurchaseCountRealmModel
import models.realm.purchase.PurchaseHistoryChargeBuyerRealmModel
import models.realm.purchase.PurchaseHistoryPurchaserRealmModel
import models.realm.purchase.PurchaserSalePurchaseCountRealmModel
import models.view_models.cards.CardViewModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.fragments.profile.purchase.PurchaseHistoryDetailFragment
import presentation.interfaces.FragmentLoadingListener

import utilities.LogUtils
import utilities.extensions.currencyDisplay
import utilities.extensions.initial
import utilities.extensions.purchaseDateDisplay
import utilities.extensions.TAG
import utilities.extensions.exhaustive
import utilities.extensions.stripLeadingZeros
import utilities.extensions.cardType
import utilities.extensions.getTitle

class PurchaseHistoryMemberViewModel(val activity: MainActivity, bundle: Bundle?) {
    /**
     * Also true when the bundle held no usable Data, because the fallback below is a Charge.
     */
    val isCharge get() = data is Data.Charge

    /**
     * Fragment listener
     */
    var fragmentListener: FragmentLoadingListener? = null

    /**
     * Data to be fetched and displayed
     */
    @Suppress("MemberVisibilityCanBePrivate")
    sealed class Data(
            var invoices: MutableList<GetInvoicesQuery.Edge> = mutableListOf(),
            var pageInfo: GetInvoicesQuery.PageInfo? = null
    ) : Serializable {
        /**
         * A null projectId means account-level totals: getHeaders then looks counts up by
         * chargeAccountId instead.
         */
        data class Charge(
                val chargeAccountId: String,
                val projectId: String?,
                val buyerId: String
        ) : Data()

        /**
         * Cash history is keyed by customer and card type together, and the card type also picks
         * the summary titles.
         */
        data class Cash(
                val customerId: String,
                val cardType: CardViewModel.CardType
        ) : Data()
    }

    /**
     * A safe cast, so a null bundle, a missing key or a value of another type all fall through to
     * the run block instead of throwing.
     */
    private val data = bundle?.getSerializable("PURCHASE_HISTORY_MEMBER_DATA_MODEL") as? Data
            ?: run {
                LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot get data model from the bundle. Please init the fragment using the newInstance function.")
                // Logs at WTF level and keeps data non-null with a Charge that has empty ids and
                // no project, so every later call still has a variant to branch on.
                Data.Charge("", null, "")
            }

    /**
     * Enum to specify the view type for adapter
     */
    enum class ViewType {
        /**
         * Each Row subclass fixes its own value here through its constructor, so the adapter can
         * switch on viewType without type checks.
         */
        USER_HEADER, SUMMARY, SPACE, TRANSACTION
    }

    /**
     * Sealed class to be wrap around each view data for the adapter
     */
    sealed class Row(val viewType: ViewType) {
        /**
         * Header section for the user summary
         */
        class UserHeaderRow(val initial: String?,
                            val customerName: String?,
                            val businessName: String?) : Row(ViewType.USER_HEADER)

        /**
         * Summary section for sales(charge | cash) or purchase(purchaser) summary for charge account
         */
        class SummaryRow(val title: String,
                         val subtitle: String) : Row(ViewType.SUMMARY)

        /**
         * Spacing section
         */
        class SpacingRow(val dimenId: Int =
                                 R.dimen.purchase_history_member_purchase_history_inner_spacing) : Row(ViewType.SPACE)

        /**
         * Transaction section
         */
        class TransactionRow(val type: CardViewModel.CardType?,
                             val price: String,
                             val place: String,
                             val date: String,
                             val action: () -> Unit) : Row(ViewType.TRANSACTION)
    }

    /**
     * Rows to be displayed and their types
     */
    var rows: List<Row> = emptyList()
        /**
         * Only buildRows assigns this, replacing the whole list each time rather than appending to
         * it.
         */
        private set

    /**
     * Does the data source has next page
     */
    val hasNext get() = data.pageInfo?.hasNextPage() ?: true

    /**
     * Is the data source empty
     */
    fun isEmpty(): Boolean = data.invoices.isEmpty()
            && data.pageInfo?.hasNextPage() == false

    /**
     * Reload all data
     * Fetch the data from server if needed, build the rows, notify to reload the UI
     */
    fun reloadAll(isFetchNextPage: Boolean, complete: ((isCompleted: Boolean) -> Unit)? = null) {
        // Shared by both branches: rows are rebuilt and the view reloaded even after a failed
        // fetch, so invoices already held stay on screen. The first call always fetches because
        // pageInfo starts null, even with isFetchNextPage false; later calls with false reuse the
        // cached invoices and report true.
        val action: (Boolean) -> Unit = { isCompleted: Boolean ->
            buildRows()
            fragmentListener?.reloadViewOnly()
            complete?.invoke(isCompleted)
        }
        when {
            // Have data && No need to fetch
            data.pageInfo != null && isFetchNextPage.not() -> action(true)
            else -> fetchFromServer(action)
        }
    }

    /**
     * Fetch more information from server base on the data model
     */
    private fun fetchFromServer(complete: (isCompleted: Boolean) -> Unit) {
        // The indicator is shown before the request, and the local action hides it. Each manager
        // callback calls action once, so show and hide stay paired.
        fragmentListener?.showLoadingIndicator()
        fun action(isComplete: Boolean) {
            fragmentListener?.hideLoadingIndicator()
            displayErrorBannerIfNeeded(isComplete)
            complete(isComplete)
        }
        // data is a private val, which lets the branches smart-cast it to read the variant's ids.
        when (data) {
            is Data.Charge -> PurchaseHistoryManager.getInvoiceForCharge(
                    data.chargeAccountId, data.projectId, data.buyerId, data.pageInfo) { result ->
                if (result.error != null) {
                    action(false)
                } else {
                    // On success the new page is appended and pageInfo replaced, so the next fetch
                    // passes the newer pageInfo to the manager. On error both are left untouched,
                    // and a retry asks with the same pageInfo.
                    this.data.invoices.addAll(result.invoices)
                    this.data.pageInfo = result.pageInfo
                    action(true)
                }
            }
            is Data.Cash -> PurchaseHistoryManager.getInvoiceForCashMemberRequest(
                    data.customerId, data.cardType, data.pageInfo) { result ->
                if (result.error != null) {
                    action(false)
                } else {
                    this.data.invoices.addAll(result.invoices)
                    this.data.pageInfo = result.pageInfo
                    action(true)
                }
            }
        }.exhaustive
    }

    /**
     * Display error banner if the desired function is not completed
     */
    private fun displayErrorBannerIfNeeded(isCompleted: Boolean) {
        if (isCompleted.not())
            // Only failed loads show a banner, and it dismisses itself.
            activity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_purchase_history)
    }

    /**
     * Build the rows base on the data source
     */
    private fun buildRows() {
        // Header rows always come first, then one row per invoice in the order the pages arrived.
        rows = listOf(getHeaders(), getInvoices()).flatten()
    }

    /**
     * Get the headers section of the rows
     */
    private fun getHeaders(): List<Row> {
        return when (data) {
            is Data.Charge -> {
                // Header values come from Realm, not from the fetched invoices, so they show
                // whatever is stored locally.
                val buyer = PurchaseHistoryChargeBuyerRealmModel.fetchItemFromRealm(data.buyerId)
                // The key falls back to chargeAccountId, with the flag marking the account-level
                // case: projectId "p1" looks up "p1" with false, and a null projectId looks up the
                // account id with true.
                val model = PurchaseHistoryBuyerSalePurchaseCountRealmModel.fetchItemFromRealm(
                        data.buyerId, data.projectId ?: data.chargeAccountId, data.projectId == null)

                // General data
                val name = buyer?.name ?: ""
                val initial = name.initial
                // A missing buyer gives an empty name and id; a present number has its leading
                // zeros stripped before being put into the buyer-id string.
                val id = buyer?.number?.stripLeadingZeros() ?: ""

                // Title and value definition for summary rows base on [data.projectId]
                val salesTitle = if (data.projectId != null)
                    R.string.purchase_history_charge_project_total_spending
                else
                    R.string.purchase_history_charge_account_total_spending
                val purchaseTitle = if (data.projectId != null)
                    R.string.purchase_history_number_of_charge_project_purchases
                else
                    R.string.purchase_history_number_of_charge_account_purchases
                // Four rows: user header, spending total, purchase count, then spacing. Missing
                // counts show as 0, formatted as currency for sales.
                listOf(Row.UserHeaderRow(
                        initial = initial,
                        customerName = name,
                        businessName = activity.getString(R.string.purchase_history_charge_account_buyer_id, id)),
                        Row.SummaryRow(activity.getString(salesTitle), (model?.sales ?: 0).currencyDisplay),
                        Row.SummaryRow(activity.getString(purchaseTitle), (model?.purchases ?: 0).toString()),
                        Row.SpacingRow())
            }
            is Data.Cash -> {
                // Looked up by customer id alone, while the counts below also depend on the card
                // type.
                val purchaser = PurchaseHistoryPurchaserRealmModel.fetchItemFromRealm(data.customerId)
                // Both summary titles are formatted with the card type's title, so each card type
                // gets its own labels.
                val model = PurchaserSalePurchaseCountRealmModel.fetchItemFromRealm(data.customerId, data.cardType)
                listOf(Row.UserHeaderRow(
                        initial = purchaser.initial,
                        customerName = purchaser.name,
                        businessName = purchaser.email),
                        Row.SummaryRow(
                                activity.getString(R.string.purchaser_history_total_cash_card_spending, data.cardType.getTitle(activity)),
                                model?.sales?.currencyDisplay ?: 0.currencyDisplay),
                        Row.SummaryRow(
                                activity.getString(R.string.purchaser_history_cash_card_number_of_purchases, data.cardType.getTitle(activity)),
                                (model?.purchases ?: 0).toString()),
                        Row.SpacingRow())
            }
        }
    }

    /**
     * Get the invoices section of the rows
     */
    private fun getInvoices(): List<Row> {
        return when (data) {
            is Data.Charge -> data.invoices
                    .map {
                        // The node is read as a charge invoice; if any part is missing the row
                        // still appears, with zero price and an empty place and date.
                        val invoice = it.node()?.asChargeInvoice()
                        // The date is used only when it arrives as a String; anything else leaves
                        // the date blank.
                        val dateString = invoice?.date() as? String
                        Row.TransactionRow(
                                type = invoice?.cardType()?.cardType,
                                price = (invoice?.sales() ?: 0).currencyDisplay,
                                place = invoice?.store()?.name() ?: "",
                                date = dateString?.purchaseDateDisplay ?: "",
                                action = {
                                    invoice?.id()?.let {
                                        // Without an invoice id the click does nothing, because
                                        // the let block is skipped.
                                        transactionClickAction(it)
                                    }
                                })
                    }
            is Data.Cash -> data.invoices
                    .map {
                        // Mirrors the Charge branch, reading the node as a cash invoice with the
                        // same fallbacks for missing parts.
                        val invoice = it.node()?.asCashInvoice()
                        val dateString = invoice?.date() as? String
                        Row.TransactionRow(
                                type = invoice?.cardType()?.cardType,
                                price = (invoice?.sales() ?: 0).currencyDisplay,
                                place = invoice?.store()?.name() ?: "",
                                date = dateString?.purchaseDateDisplay ?: "",
                                action = {
                                    invoice?.id()?.let {
                                        transactionClickAction(it)
                                    }
                                })
                    }
        }
    }

    /**
     * Transaction section of the rows' press action
     */
    private fun transactionClickAction(invoiceId: String) {
        // Opens the detail screen for the tapped invoice through the activity's navigation
        // manager.
        activity.navigationManager.present(PurchaseHistoryDetailFragment.newInstance(invoiceId))
    }
}
