/*
 * Builds the list rows for one project's purchase history on a charge account, mixing project
 * totals read from Realm with invoices paged in from the server through PurchaseHistoryManager.
 * Invoices and pageInfo are shared state: each fetch appends a page of invoices and replaces the
 * cursor, and a null cursor means nothing has loaded yet. After every fetch or rebuild, rows is
 * replaced and fragmentListener is told to redraw, so the listener must be set before reloadAll
 * for the loading indicator and refresh to reach the screen.
 */
package models.view_models.profile.purchase

import android.os.Bundle

import com.zenmetix.GetInvoicesQuery
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.Status

import managers.purchase.PurchaseHistoryManager

import models.realm.purchase.PurchaseHistoryChargeCardSummaryRealmModel
import models.realm.purchase.PurchaseHistoryChargeProjectRealmModel
import models.view_models.cards.CardViewModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.fragments.profile.purchase.PurchaseHistoryDetailFragment
import presentation.fragments.profile.purchase.PurchasersListFragment
import presentation.interfaces.FragmentLoadingListener

import utilities.LogUtils
import utilities.extensions.cardType
import utilities.extensions.currencyDisplay
import utilities.extensions.purchaseDateDisplay
import utilities.extensions.TAG
import utilities.extensions.stripLeadingZeros

class PurchaseHistoryProjectViewModel(
    val activity: MainActivity,
    bundle: Bundle?
) {

    /**
     * A missing bundle or key does not fail construction; it logs at WTF level and the ID becomes
     * an empty string, which is then used for Realm lookups and server calls.
     */
    private val projectId: String = bundle?.getString("PROJECT_ID", null)
        ?: run {
            LogUtils.p(
                LogUtils.Level.WTF,
                this.TAG,
                "Cannot fetch project ID. Please use newInstance function to construct the fragment."
            )
            ""
        }

    private val chargeAccountId: String =
        bundle?.getString("CHARGE_ACCOUNT_ID", null)
            ?: run {
                LogUtils.p(
                    LogUtils.Level.WTF,
                    this.TAG,
                    "Cannot fetch charge account ID. Please use newInstance function to construct the fragment."
                )
                ""
            }

    /**
     * Never cleared, so each successful fetch adds to what earlier pages loaded.
     */
    private var invoices: MutableList<GetInvoicesQuery.Edge> = mutableListOf()
    private var pageInfo: GetInvoicesQuery.PageInfo? = null
    var rows = listOf<Row>()
        private set
    var fragmentListener: FragmentLoadingListener? = null

    /**
     * Reads true before the first load because pageInfo is still null, so callers treat an
     * unloaded list as having more to fetch.
     */
    val hasNext: Boolean
        get() = pageInfo?.hasNextPage() ?: true

    /**
     * Stays false until a page has loaded that reports no next page, so a list still loading is
     * not shown as empty.
     */
    val isEmpty: Boolean
        get() = invoices.isEmpty() && pageInfo?.hasNextPage() == false

    /**
     * Both getters query Realm on every access rather than caching, so each rebuild sees the
     * current stored project and summary.
     */
    private val projectRealmModel: PurchaseHistoryChargeProjectRealmModel?
        get() = PurchaseHistoryChargeProjectRealmModel.fetchItemFromRealm(projectId)

    private val chargeAccountSummary: PurchaseHistoryChargeCardSummaryRealmModel?
        get() = PurchaseHistoryChargeCardSummaryRealmModel.fetchItemFromRealm(chargeAccountId)

    val projectNumber: String
        get() = projectRealmModel?.projectNumber?.stripLeadingZeros() ?: ""

    private val isInitialized: Boolean
        get() = pageInfo != null

    // functions

    fun reloadAll(isFetchNextPage: Boolean = false) {

        // Realm is read when the action runs, after any fetch, so the header rows reflect whatever
        // is stored at that moment.
        val completeAction: (Boolean) -> Unit = { isCompleted ->
            val project = projectRealmModel
            val summary = chargeAccountSummary
            buildRows(project, summary)
            fragmentListener?.reloadViewOnly()
            displayErrorBannerIfNeeded(isCompleted)
        }

        // The first call and explicit next-page requests go to the server; any other call rebuilds
        // from cached invoices and counts as success, so no error banner appears.
        if (!isInitialized || isFetchNextPage) {
            fetchFromServer(completeAction)
        } else {
            completeAction(true)
        }
    }

    private fun fetchFromServer(complete: (Boolean) -> Unit) {
        fragmentListener?.showLoadingIndicator()

        // The current cursor is sent so the server returns the page after it; on the first call it
        // is null.
        PurchaseHistoryManager.getInvoiceForCharge(
            chargeAccountId,
            projectId,
            null,
            pageInfo
        ) {
            fragmentListener?.hideLoadingIndicator()

            // On error the invoices and cursor stay as they were, yet rows are still rebuilt from
            // the existing data before the banner shows.
            it.error?.let {
                complete(false)
            } ?: run {
                this.invoices.addAll(it.invoices)
                this.pageInfo = it.pageInfo
                complete(true)
            }
        }
    }

    private fun displayErrorBannerIfNeeded(isCompleted: Boolean) {
        if (!isCompleted) {
            activity.setErrorView(
                BaseActivity.ERROTYPE.AUTO_DISMISS,
                R.string.no_internet_purchase_history
            )
        }
    }

    // builders

    private fun buildRows(
        projectModel: PurchaseHistoryChargeProjectRealmModel?,
        cardChargeAccountList: PurchaseHistoryChargeCardSummaryRealmModel?
    ) {
        val list = listOf(
            getHeaders(projectModel, cardChargeAccountList),
            getInvoices(cardChargeAccountList)
        )

        // Header rows come first, followed by one row per invoice in the order they were fetched.
        rows = list.flatten()
    }

    private fun getHeaders(
        projectModel: PurchaseHistoryChargeProjectRealmModel?,
        cardChargeAccountList: PurchaseHistoryChargeCardSummaryRealmModel?
    ): List<Row> {
        // With no project stored in Realm, no header rows are built at all, only transactions.
        return projectModel?.let { model ->
            val isOwner = cardChargeAccountList?.isOwner ?: true
            listOf(
                Row.ProjectName(model.projectName),
                Row.SummaryRow(
                    title = activity.getString(R.string.purchase_summary_total_spending),
                    subtitle = model.sales.currencyDisplay
                ),
                Row.SummaryRow(
                    title = activity.getString(R.string.purchase_summary_number_of_purchases),
                    subtitle = model.purchases.toString()
                ),
                Row.Spacing(),
                if (isOwner) Row.ViewByPurchasers(
                    count = model.buyerCount,
                    action = ::viewByPurchasersClickAction
                ) else null
            ).filterNotNull()
        } ?: listOf()
    }

    private fun getInvoices(cardChargeAccountList: PurchaseHistoryChargeCardSummaryRealmModel?): List<Row> {
        val isOwner = cardChargeAccountList?.isOwner ?: true
        // Every edge yields a row even when its node is not a charge invoice; the fields then fall
        // back to a zero price, an empty store and date, and a tap that does nothing.
        return invoices.map {
            val invoice = it.node()?.asChargeInvoice()
            Row.Transaction(
                cardType = invoice?.cardType()?.cardType,
                name = if (isOwner) invoice?.chargeBuyer()?.name() else null,
                isActive = (invoice?.chargeBuyer()?.status() == Status.ACTIVE),
                buyerNumber = if (isOwner) invoice?.chargeBuyer()?.number()?.stripLeadingZeros() else null,
                price = (invoice?.sales() ?: 0).currencyDisplay,
                place = invoice?.store()?.name() ?: "",
                date = (invoice?.date() as? String)?.purchaseDateDisplay.orEmpty(),
                action = { invoice?.id()?.let { id -> transactionClickAction(id) } }
            )
        }
    }

    // Actions

    private fun transactionClickAction(invoiceId: String) {
        activity.navigationManager.present(PurchaseHistoryDetailFragment.newInstance(invoiceId))
    }

    private fun viewByPurchasersClickAction() {
        // Opens the purchasers list scoped to this project's buyers.
        val data = PurchasersListViewModel.Data.ProjectBuyers(projectId)
        activity.navigationManager.present(PurchasersListFragment.newInstance(data))
    }

    // Row

    sealed class Row(val viewModel: ViewType) {

        class Spacing(
            val dimenId: Int = R.dimen.purchase_history_charge_account_inner_spacing
        ) : Row(ViewType.SPACING)

        class ProjectName(val title: String) : Row(ViewType.PROJECT_NAME)

        class SummaryRow(val title: String, val subtitle: String) : Row(ViewType.SUMMARY)

        class ViewByPurchasers(count: Int?, val action: () -> Unit) :
            Row(ViewType.VIEW_BY_PURCHASERS) {
            /**
             * A count of 3 shows as "(3)"; a null count shows nothing.
             */
            val count: String = count?.let { "($count)" } ?: ""
        }

        class Transaction(
            val cardType: CardViewModel.CardType?,
            val name: String? = null,
            val isActive: Boolean = true,
            val buyerNumber: String? = null,
            val price: String,
            val place: String,
            val date: String,
            val action: () -> Unit
        ) : Row(ViewType.TRANSACTION)
    }

    /**
     * Each Row subclass passes one of these to the base class, letting a list adapter choose the
     * layout for a row without checking its concrete type.
     */
    enum class ViewType {
        PROJECT_NAME, SUMMARY, SPACING, VIEW_BY_PURCHASERS, TRANSACTION
    }
}
