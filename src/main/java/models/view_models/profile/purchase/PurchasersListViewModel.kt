/*
 * Supplies the rows for a purchaser list screen from one of three sources: charge-account buyers
 * or charge-project buyers paged from the server through PurchaseHistoryManager, or cash-card
 * purchasers read from Realm. The init block restores the chosen source from the bundle, and
 * reloadAll either rebuilds rows from what is already held or fetches the next page first. After
 * either path it replaces rows and asks fragmentListener to redraw. Each row carries a click
 * action that opens the member detail fragment, using data taken from the same source.
 */
package models.view_models.profile.purchase

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.zenmetix.GetChargeAccountBuyersQuery
import com.zenmetix.GetChargeProjectBuyersQuery
import com.zenmetix.contractorrewards.R

import java.io.Serializable

import managers.purchase.PurchaseHistoryManager

import models.realm.purchase.PurchaseHistoryCashCardPurchasersRealmModel
import models.realm.purchase.PurchaseHistoryChargeProjectRealmModel
import models.realm.purchase.PurchaserSalePurchaseCountRealmModel
import models.view_models.cards.CardViewModel

import presentation.activities.BaseActivity
import presentation.activities.main.MainActivity
import presentation.fragments.profile.purchase.PurchaseHistoryMemberFragment
import presentation.interfaces.FragmentLoadingListener

import utilities.LogUtils
import utilities.extensions.TAG
import utilities.extensions.exhaustive
import utilities.extensions.currencyDisplay
import utilities.extensions.initial
import utilities.extensions.stripLeadingZeros

/**
 * This is the view model for showing the list of purchasers.
 */
class PurchasersListViewModel(val activity: MainActivity,
                              outState: Bundle?) {
    enum class ViewType {
        PURCHASER
    }

    /**
     * Completion runs even after a failed fetch, so rows are rebuilt from whatever buyers were
     * already held and the caller still gets the false result. For Purchasers, isInitialized is
     * always true, so a false flag never fetches, and a true flag reaches fetchFromServer, which
     * reports success at once.
     */
    fun reloadAll(isFetchNextPage: Boolean, complete: ((Boolean) -> Unit)? = null) {
        val completion: (Boolean) -> Unit = { result: Boolean ->
            rows = getPurchaserRows()
            fragmentListener?.reloadViewOnly()
            complete?.invoke(result)
        }

        // A fresh AccountBuyers or ProjectBuyers has a null pageInfo, so the first load fetches
        // even when isFetchNextPage is false.
        if (!isFetchNextPage && data.isInitialized) {
            completion(true)
        } else {
            fetchFromServer(completion)
        }
    }

    private fun fetchFromServer(complete: (Boolean) -> Unit) {
        fragmentListener?.showLoadingIndicator()
        // The request callbacks are posted to the main looper, so hiding the indicator, showing
        // the error banner and the caller's completion all run on the main thread.
        val hideIndicatorAndComplete: (Boolean) -> Unit = { isCompleted: Boolean ->
            Handler(Looper.getMainLooper()).post {
                fragmentListener?.hideLoadingIndicator()
                displayErrorBannerIfNeeded(isCompleted)
                complete.invoke(isCompleted)
            }
        }

        // The local copy lets each branch smart-cast to its subtype and mutate that subtype's
        // buyers and pageInfo.
        when (val data = data) {
            is Data.AccountBuyers -> {
                PurchaseHistoryManager.getChargeAccountBuyersRequest(data.chargeAccountId, data.pageInfo) {
                    if (it.error != null) {
                        hideIndicatorAndComplete(false)
                    } else {
                        // The new page is appended and then pageInfo is stored, which marks the
                        // data initialized and becomes the cursor for the next request. On error
                        // neither is touched, so a retry asks for the same page.
                        data.buyers.addAll(it.buyersForAccount)
                        data.pageInfo = it.pageInfo
                        hideIndicatorAndComplete(true)
                    }
                }
            }
            is Data.ProjectBuyers -> {
                PurchaseHistoryManager.getChargeProjectBuyersRequest(data.projectId, data.pageInfo) {
                    if (it.error != null) {
                        hideIndicatorAndComplete(false)
                    } else {
                        data.buyers.addAll(it.buyersForProject)
                        data.pageInfo = it.pageInfo
                        hideIndicatorAndComplete(true)
                    }
                }
            }
            is Data.Purchasers -> {
                // Cash-card purchasers come from Realm in getPurchaserRows, so there is nothing to
                // fetch.
                hideIndicatorAndComplete(true)
            }
        }.exhaustive
    }

    /**
     * Before the first page arrives, the buyer sources report true here, because a null pageInfo
     * is treated as having more pages.
     */
    fun getHasNext(): Boolean = data.hasNext

    var fragmentListener: FragmentLoadingListener? = null
    /**
     * Assigned once in init; only the buyers and pageInfo inside it change afterwards.
     */
    private val data: Data
    var rows: List<Row> = emptyList()
        private set

    internal fun displayErrorBannerIfNeeded(isCompleted: Boolean) {
        if (!isCompleted) {
            activity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_purchase_history)
        }
    }

    /**
     * Rows built here are marked as charge rows. A null or empty name falls back to the buyer
     * number with leading zeros stripped, used both as the initial and inside the formatted id
     * label. A missing count becomes 0, a missing spending total is shown as 0 in currency form,
     * and a null id makes the click do nothing.
     */
    private fun buildPurchaseRowForBuyer(
            id: String?,
            name: String?,
            number: String?,
            purchases: Int?,
            sales: Int?): Row.PurchaserRow {
        val initial: String
        val nameToDisplay: String
        if (name.isNullOrEmpty()) {
            // Need to display ID
            val stripNumber = number?.stripLeadingZeros() ?: ""
            val idString = activity.getString(R.string.purchase_history_charge_account_buyer_id, stripNumber)
            initial = stripNumber
            nameToDisplay = idString
        } else {
            initial = name.initial
            nameToDisplay = name
        }
        val numOfPurchases = purchases ?: 0
        val price = sales?.currencyDisplay ?: 0.currencyDisplay
        return Row.PurchaserRow(true, initial, nameToDisplay, numOfPurchases, price) {
            if (id != null) {
                purchaserClickAction(id)
            }
        }
    }

    private fun getPurchaserRows(): List<Row> {
        when (val data = data) {
            is Data.AccountBuyers -> {
                return data.buyers.map {
                    val buyerNode = it.node()
                    buildPurchaseRowForBuyer(
                            buyerNode?.id(),
                            buyerNode?.name(),
                            buyerNode?.number(),
                            buyerNode?.purchaseCount(),
                            buyerNode?.totalSpending())
                }
            }
            is Data.ProjectBuyers -> {
                return data.buyers.map {
                    val buyerNode = it.node()
                    buildPurchaseRowForBuyer(
                            buyerNode?.id(),
                            buyerNode?.name(),
                            buyerNode?.number(),
                            buyerNode?.purchaseCount(),
                            buyerNode?.totalSpending())
                }
            }
            is Data.Purchasers -> {
                val cardTypePurchases =
                        PurchaseHistoryCashCardPurchasersRealmModel.fetchCardFromRealm(data.cardType)
                // Without a Realm record for this card type the list is empty.
                val purchases = cardTypePurchases?.purchasers ?: return emptyList()
                return purchases.map {
                    // Purchase and sale totals are looked up per purchaser and card type; if no
                    // record exists, both show as zero.
                    val perPurchase = PurchaserSalePurchaseCountRealmModel.fetchItemFromRealm(it.id, data.cardType)
                    val initial = it.initial ?: ""
                    val name = it.name ?: ""
                    val numOfPurchases = perPurchase?.purchases ?: 0
                    val price = perPurchase?.sales?.currencyDisplay ?: 0.currencyDisplay
                    return@map Row.PurchaserRow(false, initial, name, numOfPurchases, price) {
                        purchaserClickAction(it.id)
                    }
                }
            }
        }
    }

    /**
     * For account buyers the member data carries the account id and no project. For project buyers
     * the project's charge account id must come from Realm, and if the project is absent the click
     * is logged and nothing is presented.
     */
    internal fun purchaserClickAction(id: String) {
        val purchaseViewMember = when (val data = data) {
            is Data.AccountBuyers -> {
                PurchaseHistoryMemberViewModel.Data.Charge(data.chargeAccountId, null, id)
            }
            is Data.ProjectBuyers -> {
                val projectRealm = PurchaseHistoryChargeProjectRealmModel.fetchItemFromRealm(data.projectId)
                if (projectRealm == null) {
                    LogUtils.p(LogUtils.Level.WTF, TAG, "Project not exists in Realm. This should not be possible.")
                    return
                }
                PurchaseHistoryMemberViewModel.Data.Charge(projectRealm.chargeAccountId, data.projectId, id)
            }
            is Data.Purchasers -> {
                PurchaseHistoryMemberViewModel.Data.Cash(id, data.cardType)
            }
        }
        activity.navigationManager.present(PurchaseHistoryMemberFragment.newInstance(purchaseViewMember))
    }

    /**
     * Serializable so that the selected source, including fetched pages, can be stored in and read
     * back from a Bundle.
     */
    sealed class Data : Serializable {
        abstract val isInitialized: Boolean
        abstract val hasNext: Boolean

        data class AccountBuyers(val chargeAccountId: String,
                                 var buyers: MutableList<GetChargeAccountBuyersQuery.Edge> = mutableListOf(),
                                 var pageInfo: GetChargeAccountBuyersQuery.PageInfo? = null) : Data() {
            /**
             * Becomes true once any page has been stored.
             */
            override val isInitialized: Boolean
                get() = pageInfo != null
            /**
             * Defaults to true while no page is loaded, so the first page is always requested.
             */
            override val hasNext: Boolean
                get() = pageInfo?.hasNextPage() ?: true
        }

        data class ProjectBuyers(val projectId: String,
                                 var buyers: MutableList<GetChargeProjectBuyersQuery.Edge> = mutableListOf(),
                                 var pageInfo: GetChargeProjectBuyersQuery.PageInfo? = null) : Data() {
            override val isInitialized: Boolean
                get() = pageInfo != null
            override val hasNext: Boolean
                get() = pageInfo?.hasNextPage() ?: true
        }

        /**
         * Realm-backed data is treated as always loaded and never has further pages.
         */
        data class Purchasers(val cardType: CardViewModel.CardType) : Data() {
            override val isInitialized: Boolean
                get() = true
            override val hasNext: Boolean
                get() = false
        }
    }

    /**
     * Only one row kind exists, and each row's view type is PURCHASER.
     */
    sealed class Row(val viewType: ViewType) {
        class PurchaserRow(val isCharge: Boolean,
                           val initial: String,
                           val name: String,
                           val numOfPurchases: Int,
                           val price: String,
                           val action: () -> Unit) : Row(ViewType.PURCHASER)
    }

    init {
        // A missing or non-Data value under this key is logged and replaced by account buyers with
        // an empty account id, which a fetch would then use as its account id.
        data = (outState?.getSerializable("PURCHASERS_LIST_VIEW_MODEL_DATA") as? Data) ?: run {
            LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot get data model from the bundle. Please init the fragment using the newInstance function.")
            // Fallback when the view model was not initialized through newInstance.
            Data.AccountBuyers("")
        }
    }
}
