/*
 * Forwards each purchase-history request to one member of a single shared
 * PurchaseHistoryNetworkRequests instance, passing the arguments and completion callback through
 * unchanged. The only logic of its own is in the summary request. That request also opens the
 * default Realm to read the stored user. When the user's role is manager, it starts a quiet fetch
 * of the purchasers summary as well.
 */
package managers.purchase

import com.zenmetix.GetChargeAccountBuyersQuery
import com.zenmetix.GetChargeProjectBuyersQuery
import com.zenmetix.GetInvoicesQuery
import com.zenmetix.GetProjectsQuery

import io.realm.Realm

import managers.UserProfile
import managers.purchase.requests.PurchaseHistoryBuyersRequest
import managers.purchase.requests.PurchaseHistoryInvoiceItemsRequest
import managers.purchase.requests.PurchaseHistoryInvoicesRequest
import managers.purchase.requests.PurchaseHistoryNetworkRequests
import managers.purchase.requests.PurchaseHistoryProjectsRequest

import models.view_models.cards.CardViewModel

object PurchaseHistoryManager {

    /**
     * Created once with the object, so every caller and every method below shares these same
     * request members and whatever state they keep.
     */
    val requests = PurchaseHistoryNetworkRequests()

    /**
     * Only the summary request receives the callback, so the purchasers fetch started below
     * reports nothing back to the caller through it.
     */
    fun getPurchaseSummaryRequest(complete: ((String?) -> Unit)? = null) {
        requests.summary.getPurchaseSummary(complete)

        // use closes this Realm instance when the block ends, even if it throws, so the user
        // object must not be kept or read outside it.
        Realm.getDefaultInstance().use { realm ->
            val user = UserProfile.fetchUser(realm)
            // Exact, case-sensitive match: any other role value, such as "Manager", skips the
            // purchasers fetch.
            if (user.businessRole == "manager") {
                requests.purchasers.startFetchPurchasersSummaryQuietly()
            }
        }
    }

    /**
     * This method and the two below differ only in which invoice scope they request (cash
     * customer, cash business or one member's cash invoices). Each passes the page info straight
     * through.
     */
    fun getInvoiceForCashCustomerRequest(cardType: CardViewModel.CardType,
                                         pageInfo: GetInvoicesQuery.PageInfo?,
                                         complete: ((PurchaseHistoryInvoicesRequest.Result) -> Unit)) {
        requests.invoice.getInvoiceForCashCustomer(cardType, pageInfo, complete)
    }

    fun getInvoiceForCashBusinessRequest(cardType: CardViewModel.CardType,
                                         pageInfo: GetInvoicesQuery.PageInfo?,
                                         complete: ((PurchaseHistoryInvoicesRequest.Result) -> Unit)) {
        requests.invoice.getInvoiceForCashBusiness(cardType, pageInfo, complete)
    }

    fun getInvoiceForCashMemberRequest(memberId: String,
                                       cardType: CardViewModel.CardType,
                                       pageInfo: GetInvoicesQuery.PageInfo?,
                                       complete: ((PurchaseHistoryInvoicesRequest.Result) -> Unit)) {
        requests.invoice.getInvoiceForCashMember(memberId, cardType, pageInfo, complete)
    }

    /**
     * projectId and buyerId are optional and are handed on as given, so any narrowing by project
     * or buyer happens in the invoice request.
     */
    fun getInvoiceForCharge(
      chargeAccountId: String,
      projectId: String?,
      buyerId: String?,
      pageInfo: GetInvoicesQuery.PageInfo?,
      complete: ((PurchaseHistoryInvoicesRequest.Result) -> Unit)
    ) {
        requests.invoice.getInvoiceForCharge(chargeAccountId, projectId, buyerId, pageInfo, complete)
    }

    fun getInvoiceItemsRequest(invoiceId: String,
                               complete: ((PurchaseHistoryInvoiceItemsRequest.Result) -> Unit)) {
        requests.invoiceItems.getInvoiceItems(invoiceId, complete)
    }

    /**
     * Unlike the other invoice and buyer methods, the callback here defaults to null, so a caller
     * may start the fetch without waiting for its result.
     */
    fun getProjectsRequest(chargeAccountId: String, pageInfo: GetProjectsQuery.PageInfo?, complete: ((PurchaseHistoryProjectsRequest.Result) -> Unit)? = null) {
        requests.projects.getProjects(chargeAccountId, pageInfo, complete)
    }

    fun getChargeAccountBuyersRequest(chargeAccountId: String, pageInfo: GetChargeAccountBuyersQuery.PageInfo?, complete: ((PurchaseHistoryBuyersRequest.ResultForAccount) -> Unit)) {
        requests.buyers.getChargeAccountBuyers(chargeAccountId, pageInfo, complete)
    }

    /**
     * Scoped by project rather than charge account, and answers with the project-specific result
     * type.
     */
    fun getChargeProjectBuyersRequest(projectId: String, pageInfo: GetChargeProjectBuyersQuery.PageInfo?, complete: ((PurchaseHistoryBuyersRequest.ResultForProject) -> Unit)) {
        requests.buyers.getChargeProjectBuyers(projectId, pageInfo, complete)
    }
}
