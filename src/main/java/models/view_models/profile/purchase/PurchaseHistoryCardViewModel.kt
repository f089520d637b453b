/*
 * Builds the list of display rows for one card's purchase history screen and pages that card's
 * invoices in from the server. Invoices and paging state are kept in memory separately for the
 * personal and business segments, and selectedSegment decides which set is read or extended.
 * reloadAll either fetches a page and appends it, or reuses what is cached. It then rebuilds rows,
 * asks the fragment to redraw, shows a banner on failure and calls back. The header rows depend on
 * the stored user's business type and role, and the segment click handlers switch segments and
 * reload without forcing a fetch.
 */
package models.view_models.profile.purchase

import com.zenmetix.GetInvoicesQuery
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.Status

import io.realm.Realm

import managers.UserProfile
import managers.purchase.PurchaseHistoryManager
import managers.purchase.requests.PurchaseHistoryInvoicesRequest

import models.realm.UserRealmModel
import models.realm.purchase.PurchaseHistoryCashCardPurchasersRealmModel
import models.realm.purchase.PurchaseHistoryCashCardSummaryRealmModel
import models.view_models.cards.CardViewModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.fragments.profile.purchase.PurchaseHistoryDetailFragment
import presentation.fragments.profile.purchase.PurchasersListFragment
import presentation.interfaces.FragmentLoadingListener
import presentation.interfaces.PurchaseHistorySegmentControlClickListener
import presentation.views.view_holders.core.PurchaseHistorySegmentControlViewHolderCore

import utilities.LogUtils
import utilities.extensions.exhaustive
import utilities.extensions.currencyDisplay
import utilities.extensions.purchaseDateDisplay
import utilities.extensions.TAG

class PurchaseHistoryCardViewModel(val activity: MainActivity,
                                   val cardType: CardViewModel.CardType) : PurchaseHistorySegmentControlClickListener {

    /**
     * When this is null, redraw and loading-indicator calls are silently skipped.
     */
    var fragmentLoadingListener: FragmentLoadingListener? = null
    /**
     * Only buildRows replaces this, so readers keep seeing the previous list until a reload
     * reaches its completion step.
     */
    var rows: List<Row> = listOf()
        private set

    // card and summary
    val card = CardViewModel.buildEmptyCard(cardType)
    /**
     * Defaults to PERSONAL; data, fetchFromServer and the headers all read it at the moment they
     * run.
     */
    private var selectedSegment = PurchaseHistorySegmentControlViewHolderCore.Segment.PERSONAL
    /**
     * Read once when the view model is built, so header totals do not change after construction; a
     * null model shows zeros.
     */
    private val summaryRealmModel = PurchaseHistoryCashCardSummaryRealmModel.fetchItemFromRealm(cardType)

    // data
    class Data(val segment: PurchaseHistorySegmentControlViewHolderCore.Segment) {
        // Grows across pages, because applyServerResult appends each successful page.
        var invoices: MutableList<GetInvoicesQuery.Edge> = mutableListOf()
        var pageInfo: GetInvoicesQuery.PageInfo? = null

        val isInitialized: Boolean
            get() {
                // A successful fetch sets pageInfo, so even an empty first page counts as
                // initialized and is not fetched again by reloadAll(false).
                return invoices.size > 0 || pageInfo != null
            }

        val hasNext: Boolean
            get() {
                // Before the first fetch pageInfo is null, which yields true so the first request
                // is allowed.
                return pageInfo?.hasNextPage() ?: true
            }
    }

    // in order to store the invoices between processes on view, we create
    // a few different data objects, with this map is used only memory,
    // depending on the segment selected we show one or the other
    private val dataMap by lazy {
        // Creates one Data per Segment value on first access, so each segment keeps its own
        // invoices and cursor for the life of this view model.
        hashMapOf<PurchaseHistorySegmentControlViewHolderCore.Segment, Data>().apply {
            PurchaseHistorySegmentControlViewHolderCore.Segment.values().forEach {
                set(it, Data(it))
            }
        }
    }

    private val data: Data
        get() {
            // The map holds every Segment, so a miss falls back to a fresh Data that is not
            // stored, and anything written to it is lost.
            val itemData = dataMap[selectedSegment]
            if (itemData == null) {
                val err = "Cannot get data object from selected segment type: $selectedSegment. " +
                        "This should not be possible."
                LogUtils.p(LogUtils.Level.WTF, this.TAG, err)
                return Data(PurchaseHistorySegmentControlViewHolderCore.Segment.PERSONAL)
            }
            return itemData
        }

    // user

    private val user: UserRealmModel?
        get() {
            // Opens the default Realm on each read and copies the user out, so the returned object
            // stays usable after use closes the instance.
            return Realm.getDefaultInstance().use {
                UserProfile.fetchUser(it)?.let(it::copyFromRealm)
            }
        }

    private val isUserSingleOrMember: Boolean
        get() {
            // Reads user twice, opening Realm each time; a missing user makes both checks false
            // and selects the personal/business header.
            return user?.businessType == "single" || user?.businessRole == "member"
        }

    // next

    val hasNext: Boolean
        get() {
            return data.hasNext
        }

    // purchasers

    private val purchasersRealmModel: PurchaseHistoryCashCardPurchasersRealmModel?
        get() {
            // Not cached, so each header build re-reads the current purchasers model.
            return PurchaseHistoryCashCardPurchasersRealmModel.fetchCardFromRealm(cardType)
        }

    // activity protocol methods - rows

    fun reloadAll(isFetchNextPage: Boolean,
                  complete: ((isCompleted: Boolean) -> Unit)? = null) {

        // Runs either after a fetch or at once. It rebuilds rows before the redraw so the view
        // sees the new list, then handles the banner and the caller's callback.
        val local: (Boolean) -> Unit = { isCompleted: Boolean ->
            buildRows()
            fragmentLoadingListener?.reloadViewOnly()
            displayErrorBannerIfNeeded(isCompleted)
            complete?.invoke(isCompleted)
        }

        when {
            // With isFetchNextPage true, or with an empty segment, a fetch runs; otherwise cached
            // invoices are redrawn and reported as completed.
            isFetchNextPage || !data.isInitialized -> fetchFromServer(local)
            else -> local.invoke(true)
        }
    }

    private fun fetchFromServer(complete: ((isCompleted: Boolean) -> Unit)? = null) {

        // On the last page this returns without calling complete, so rows are not rebuilt and the
        // caller's callback never fires.
        if (!data.hasNext) return

        // Both branches differ only in the manager call; exhaustive makes any new Segment value a
        // compile error here.
        when (selectedSegment) {
            PurchaseHistorySegmentControlViewHolderCore.Segment.PERSONAL -> {
                fragmentLoadingListener?.showLoadingIndicator()
                // The current pageInfo is the cursor; null asks for the first page.
                PurchaseHistoryManager.getInvoiceForCashCustomerRequest (
                    cardType = cardType,
                    pageInfo = data.pageInfo
                ) {
                    fragmentLoadingListener?.hideLoadingIndicator()
                    // The result is applied to the segment's Data, and the success flag flows into
                    // local in reloadAll.
                    complete?.invoke(applyServerResult(it))
                }
            }
            PurchaseHistorySegmentControlViewHolderCore.Segment.BUSINESS -> {
                fragmentLoadingListener?.showLoadingIndicator()
                PurchaseHistoryManager.getInvoiceForCashBusinessRequest (
                    cardType = cardType,
                    pageInfo = data.pageInfo
                ) {
                    fragmentLoadingListener?.hideLoadingIndicator()
                    complete?.invoke(applyServerResult(it))
                }
            }
        }.exhaustive
    }

    private fun displayErrorBannerIfNeeded(isCompleted: Boolean) {
        if (!isCompleted) {
            // Any failed fetch, whatever its cause, shows the auto-dismissing no-internet message.
            activity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_purchase_history)
        }
    }

    private fun applyServerResult(result: PurchaseHistoryInvoicesRequest.Result): Boolean {
        return when {
            // On error nothing is appended and pageInfo is unchanged, so the next fetch requests
            // the same page again.
            result.error != null -> false
            else -> {
                data.invoices.addAll(result.invoices)
                data.pageInfo = result.pageInfo
                true
            }
        }
    }

    private fun buildRows() {
        // Header rows come first, then one transaction row per stored invoice in the order they
        // were appended.
        rows = listOf(
            getHeaders(),
            getTransactionsFromInvoices(data.invoices)
        )
        .flatten()
    }

    private fun getHeaders(): List<Row> {
        return when {
            isUserSingleOrMember -> {
                // For example, a missing summary shows 0 formatted by currencyDisplay and a
                // purchase count of 0.
                val formattedTotalSales = (summaryRealmModel?.totalSales ?: 0).currencyDisplay
                listOf(
                    Row.CardSummaryForSingleAccountRow(
                        card,
                        formattedTotalSales,
                        activity.getString(R.string.purchase_history_purchasers_num_of_purchases, summaryRealmModel?.totalPurchases ?: 0)
                    ),
                    Row.Space(R.dimen.purchase_history_card_spacing_vertical)
                )
            }
            else -> {
                val formattedCustomerSales = (summaryRealmModel?.customerSales ?: 0).currencyDisplay
                val formattedBusinessSales = (summaryRealmModel?.businessSales ?: 0).currencyDisplay
                // listOfNotNull drops the trailing null in the personal segment, so the purchasers
                // link appears only under business.
                listOfNotNull(
                    Row.CardSummaryForPersonalAndBusinessRow(
                        card,
                        formattedCustomerSales,
                        formattedBusinessSales
                    ),
                    Row.Space(R.dimen.purchase_history_card_spacing_vertical),
                    Row.SegmentControl(selectedSegment, this),
                    when (selectedSegment) {
                        PurchaseHistorySegmentControlViewHolderCore.Segment.BUSINESS ->
                            Row.ViewByPurchasers(purchasersRealmModel?.purchasers?.size) {
                                viewByPurchasersClickAction()
                            }
                        else -> null
                    }
                )
            }
        }
    }

    private fun getTransactionsFromInvoices(invoices: List<GetInvoicesQuery.Edge>) =
        invoices.map { edge ->
            val invoice = edge.node()?.asCashInvoice()
            val customer = invoice?.customer()
            val store = invoice?.store()
            // only cash invoices carry a date; anything else fails the cast
            val date = invoice?.date() as String
            // The name is null without a customer. A missing status counts as active, because
            // elvis binds tighter than ==, and null sales show as 0.
            Row.TransactionRow(
                cardType,
                customer?.let { "${it.firstName()} ${it.lastName()}" },
                customer?.status() ?: Status.ACTIVE == Status.ACTIVE,
                (invoice!!.sales() ?: 0).currencyDisplay,
                store?.name() ?: "",
                date.purchaseDateDisplay,
                { transactionRowClickAction(invoice.id()) }
            )
        }

    // row actions

    private fun transactionRowClickAction(invoiceId: String) {
        // Opens the detail screen for the tapped invoice's id.
        activity.navigationManager.present(PurchaseHistoryDetailFragment.newInstance(invoiceId))
    }

    private fun viewByPurchasersClickAction() {
        // Lists purchasers for the same card type as this card.
        val data = PurchasersListViewModel.Data.Purchasers(card.cardType)
        activity.navigationManager.present(PurchasersListFragment.newInstance(data))
    }

    // purchase history segmented control click listener

    override fun personalSegmentSelected() {
        // Passing false fetches only if this segment has no data yet; otherwise the cached rows
        // are redrawn.
        selectedSegment = PurchaseHistorySegmentControlViewHolderCore.Segment.PERSONAL
        reloadAll(false)
    }

    override fun businessSegmentSelected() {
        selectedSegment = PurchaseHistorySegmentControlViewHolderCore.Segment.BUSINESS
        reloadAll(false)
    }

    // view types

    enum class ViewType {
        /**
         * Each Row subclass passes its own constant here, so a row's view type is fixed by its
         * class.
         */
        SUMMARY_SINGLE,
        SUMMARY_PERSONAL_BUSINESS,
        SPACE, TRANSACTION,
        SEGMENT_CONTROL,
        VIEW_BY_PURCHASERS
    }

    // rows

    sealed class Row(val viewType: ViewType) {
        class CardSummaryForSingleAccountRow(val card: CardViewModel?,
                                             val title: String,
                                             val subtitle: String): Row(ViewType.SUMMARY_SINGLE)
        class CardSummaryForPersonalAndBusinessRow(val card: CardViewModel?,
                                                   val personalSum: String,
                                                   val businessSum: String): Row(ViewType.SUMMARY_PERSONAL_BUSINESS)
        class Space(val dimenId: Int): Row(ViewType.SPACE)
        class TransactionRow(val type: CardViewModel.CardType?,
                             val name: String? = null,
                             val isActive: Boolean = true,
                             val price: String,
                             val place: String,
                             val date: String,
                             val action: () -> Unit): Row(ViewType.TRANSACTION)
        class SegmentControl(val selectedSegment: PurchaseHistorySegmentControlViewHolderCore.Segment,
                             val listener: PurchaseHistorySegmentControlClickListener): Row(ViewType.SEGMENT_CONTROL)
        /**
         * Wraps the number in parentheses, for example 3 gives "(3)", and null gives an empty
         * string.
         */
        class ViewByPurchasers(count: Int?, val action: () -> Unit): Row(ViewType.VIEW_BY_PURCHASERS) {
            val count = count?.let { "($it)" } ?: ""
        }
    }
}
