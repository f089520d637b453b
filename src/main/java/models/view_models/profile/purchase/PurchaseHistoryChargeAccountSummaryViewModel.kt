/*
 * Builds the rows for a purchase history screen of one charge account, whose ID is read from the
 * Bundle once at construction. The summary comes from the local Realm store, and for owners the
 * project list is paged from the server. reloadAll is the single entry point: it optionally
 * fetches a page, rebuilds rows and asks fragmentListener to redraw, and it shows an error banner
 * when a fetch fails. Project and purchaser rows carry click lambdas that present new fragments
 * through the activity's navigationManager. fragmentListener should be set before reloadAll is
 * called, since loading and redraw signals are dropped while it is null.
 */
package models.view_models.profile.purchase

import android.os.Bundle

import com.zenmetix.GetProjectsQuery
import com.zenmetix.contractorrewards.R

import managers.purchase.PurchaseHistoryManager

import models.realm.purchase.PurchaseHistoryChargeCardSummaryRealmModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.fragments.profile.purchase.PurchaseHistoryProjectFragment
import presentation.fragments.profile.purchase.PurchasersListFragment
import presentation.interfaces.FragmentLoadingListener

import utilities.LogUtils
import utilities.extensions.TAG
import utilities.extensions.currencyDisplay
import utilities.extensions.stripLeadingZeros

class PurchaseHistoryChargeAccountSummaryViewModel(val activity: MainActivity, bundle: Bundle?) {

    enum class ViewType {
        CARD_SUMMARY, CHARGE_ACCOUNT, SPACING, PROJECT, VIEW_BY_PURCHASERS
    }

    //region Row

    sealed class Row(val viewType: ViewType) {
        class CardSummary(val totalPurchase: String, val numOfPurchase: Int) : Row(ViewType.CARD_SUMMARY)

        class ChargeAccount(val accountName: String, val accountNumber: String) : Row(ViewType.CHARGE_ACCOUNT)

        class Spacing(val dimenId: Int = R.dimen.purchase_history_charge_account_inner_spacing) :
            Row(ViewType.SPACING)

        // click action is provided by the VM.
        class Project(projectNumber: String, val projectName: String, val price: String, val action: (() -> Unit)) :
            Row(ViewType.PROJECT) {
            // Need - "Project 111 222"
            val projectNumberText = "Project $projectNumber"
        }

        class ViewByPurchasers(count: Int?, val action: (() -> Unit)) :
            Row(ViewType.VIEW_BY_PURCHASERS) {
            // Need - "(31)"
            val count = "($count)"
        }
    }

    //endregion

    private var pageInfo: GetProjectsQuery.PageInfo? = null
    /**
     * Falls back to an empty string when the Bundle or its key is missing, so lookups then run
     * with an empty ID instead of crashing.
     */
    private val chargeAccountId: String
    private var projects = mutableListOf<GetProjectsQuery.Edge>()
    /**
     * Replaced as a whole by buildRows on every reload and never edited in place.
     */
    var rows = listOf<Row>()
        private set

    /**
     * Reports true until a server page has arrived, because pageInfo starts null.
     */
    val hasNext: Boolean
        get() = pageInfo?.hasNextPage() ?: true

    var fragmentListener: FragmentLoadingListener? = null

    //region Life Cycle

    init {
        val result = bundle?.getString("CHARGE_ACCOUNT_ID", null) ?: run {
            LogUtils.p(
                LogUtils.Level.WTF,
                TAG,
                "Cannot get charge account id out from Bundle. " +
                        "Make sure you init the fragment using the newInstance method."
            )
            ""
        }
        chargeAccountId = result
    }

    //endregion

    //region Data Fetching

    private fun getSummaryRealmModel() = PurchaseHistoryChargeCardSummaryRealmModel.fetchItemFromRealm(chargeAccountId)

    /**
     * A fetch happens only for owners, and only when the next page is requested or nothing has
     * been fetched yet. Every other call just rebuilds rows from data already held and counts as a
     * success.
     */
    fun reloadAll(isFetchNextPage: Boolean) {
        val loadView: (Boolean) -> Unit = { isCompleted ->
            getSummaryRealmModel()?.let {
                buildRows(it)
                // Reload view
                fragmentListener?.reloadViewOnly()
            }
            displayErrorBannerIfNeeded(isCompleted)
        }
        // With no cached summary the method returns without drawing anything or showing an error.
        val summaryRealmModel = getSummaryRealmModel() ?: return
        // Only owners page through projects from the server
        if (summaryRealmModel.isOwner && (isFetchNextPage || pageInfo == null)) {
            fetchFromServer(loadView)
        } else {
            loadView(true)
        }
    }

    private fun fetchFromServer(complete: (isCompleted: Boolean) -> Unit) {
        fragmentListener?.showLoadingIndicator()
        // The stored pageInfo is passed as the paging cursor. A failed response leaves both
        // pageInfo and projects unchanged, so the next call asks for the same page again.
        PurchaseHistoryManager.getProjectsRequest(chargeAccountId, pageInfo) { response ->
            fragmentListener?.hideLoadingIndicator()
            if (response.error != null) {
                complete(false)
            } else {
                pageInfo = response.pageInfo
                // Pages are appended, so projects holds every project fetched so far in server
                // order.
                projects.addAll(response.projects)
                complete(true)
            }
        }
    }

    private fun displayErrorBannerIfNeeded(isLoadedSuccess: Boolean) {
        if (!isLoadedSuccess) {
            activity.setErrorView(
                BaseActivity.ERROTYPE.AUTO_DISMISS,
                R.string.no_internet_purchase_history
            )
        }
    }

    private fun buildRows(summaryModel: PurchaseHistoryChargeCardSummaryRealmModel) {
        // Rows always come in this order: headers, then projects. For example, an owner with 2
        // fetched projects gets CardSummary, ChargeAccount, Spacing, ViewByPurchasers, Project and
        // Project, which is six rows.
        rows = listOfNotNull(
            getHeaders(summaryModel),
            getProjects(summaryModel)
        ).flatten()
    }

    private fun getHeaders(summaryModel: PurchaseHistoryChargeCardSummaryRealmModel): List<Row> {
        val cardSummary = Row.CardSummary(
            totalPurchase = summaryModel.sales.currencyDisplay,
            numOfPurchase = summaryModel.purchases
        )
        val chargeAccount = Row.ChargeAccount(
            accountName = summaryModel.accountName,
            accountNumber = summaryModel.accountNumber.stripLeadingZeros()
        )
        // This row is always built but only kept for owners. A non-owner's header is therefore
        // three rows long.
        val viewByPurchasers = Row.ViewByPurchasers(summaryModel.buyerCount, this::viewByPurchasersClickAction)
        // Only owners can view the purchasers list
        return listOfNotNull(cardSummary, chargeAccount, Row.Spacing(), if (summaryModel.isOwner) viewByPurchasers else null)
    }

    /**
     * Owners list the accumulated server pages, while non-owners list the projects stored on the
     * summary model.
     */
    private fun getProjects(summaryModel: PurchaseHistoryChargeCardSummaryRealmModel): List<Row> =
        if (summaryModel.isOwner) getProjectsOwned() else getProjectsUnowned(summaryModel)

    private fun getProjectsUnowned(summaryModel: PurchaseHistoryChargeCardSummaryRealmModel): List<Row> =
        summaryModel.projectsForUnowned.map { project ->
            Row.Project(
                projectNumber = project.projectNumber.stripLeadingZeros(),
                projectName = project.projectName,
                price = project.sales.currencyDisplay
            ) {
                projectClickAction(project.id)
            }
        }

    /**
     * When a node or one of its fields is null, the row shows an empty number and name and a
     * spending total of 0.
     */
    private fun getProjectsOwned(): List<Row> = projects.map { edge ->
        val node = edge.node()
        Row.Project(
            projectNumber = node?.number()?.let { it.stripLeadingZeros() } ?: "",
            projectName = node?.name() ?: "",
            price = (node?.totalSpending() ?: 0).currencyDisplay
        ) {
            // A missing node still gives a clickable row, and it opens the project screen with an
            // empty project ID.
            projectClickAction(node?.id() ?: "")
        }
    }

    //endregion

    //region Actions

    internal fun projectClickAction(projectId: String) {
        val fragment = PurchaseHistoryProjectFragment.newInstance(chargeAccountId, projectId)
        activity.navigationManager.present(fragment)
    }


    private fun viewByPurchasersClickAction() {
        // The purchasers list is scoped to this charge account's ID.
        val data = PurchasersListViewModel.Data.AccountBuyers(chargeAccountId)
        val fragment = PurchasersListFragment.newInstance(data)
        activity.navigationManager.present(fragment)
    }

    //endregion
}
