package managers.purchase.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetInvoicesQuery
import com.zenmetix.type.InvoiceFilter
import com.zenmetix.type.Status
import graphQL.KCPGraphQLManager
import io.realm.Realm
import managers.UserProfile
import managers.localization.LocalizationManager
import models.realm.UserRealmModel
import models.realm.purchase.PurchaseHistoryCashCardPurchasersRealmModel
import models.realm.purchase.PurchaseHistoryChargeBuyerRealmModel
import models.realm.purchase.PurchaseHistoryInvoiceRealmModel
import models.view_models.cards.CardViewModel
import java.util.concurrent.atomic.AtomicBoolean
import utilities.extensions.invoiceType
import utilities.extensions.isChargeAccount

/**
 * Purchase History API request to get invoices.
 */
class PurchaseHistoryInvoicesRequest {
    /**
     * Each request asks for at most this many edges, e.g. 40 invoices take three requests (15, 15,
     * 10).
     */
    companion object {
        // default number of items to use on a single request
        const val PAGE_SIZE = 15
    }

    /**
     * While a request is in flight, any further call returns without calling complete, so callers
     * must not rely on a callback for overlapping requests.
     */
    private val isFetching: AtomicBoolean = AtomicBoolean(false)

    /***************************** Public Methods *****************************/

    /**
     * Detailed result for the invoices query.
     */
    data class Result(val error: String?,
                      val invoices: List<GetInvoicesQuery.Edge> = listOf(),
                      val pageInfo: GetInvoicesQuery.PageInfo? = null)

    /**
     * Get the invoices for the current logged in cash customer purchase history.
     *
     * @param cardType the type of the card
     * @param pageInfo the page information when continuing a paginated request
     * @param complete the closure called when the request is complete
     */
    fun getInvoiceForCashCustomer(cardType: CardViewModel.CardType,
                                  pageInfo: GetInvoicesQuery.PageInfo?,
                                  complete: (Result) -> Unit) {
        // quick check to ensure that we can continue
        if (!hasNext(pageInfo)) {
            // Nothing left to fetch: completes with no error and no invoices, and hands back the
            // same page info so the caller keeps seeing hasNextPage false.
            complete(Result(null, pageInfo = pageInfo))
            return
        }

        // get the pre-requisites
        val user = this.getUser() ?: return

        // get the invoices
        val graphRequest = GetInvoicesQuery.builder().apply {
            id(user.id)
            chargeObjectId(null)
            first(PAGE_SIZE)
            // Null on the first page starts from the beginning; later pages continue from the
            // previous end cursor.
            after(pageInfo?.endCursor())
            invoiceType(cardType.invoiceType)
            filter(null) // charge filters
            includeCustomer(false)
            includeMembers(false)
        }.build()

        getInvoiceQuery(cardType, graphRequest, complete)
    }

    /**
     * Get the invoices for the current logged in business cash purchase history.
     *
     * @param cardType the type of the card
     * @param pageInfo the page information when continuing a paginated request
     * @param complete the closure called when the request is complete
     */
    fun getInvoiceForCashBusiness(cardType: CardViewModel.CardType,
                                  pageInfo: GetInvoicesQuery.PageInfo?,
                                  complete: (Result) -> Unit) {
        // quick check to ensure that we can continue
        if (!hasNext(pageInfo)) {
            complete(Result(null, pageInfo = pageInfo))
            return
        }

        // get the pre-requisites
        val user = this.getUser() ?: return

        // get the invoices
        val graphRequest = GetInvoicesQuery.builder().apply {
            // The business view queries by business id and asks for customers and members, which
            // feed the purchaser cache.
            id(user.businessId)
            chargeObjectId(null)
            first(PAGE_SIZE)
            after(pageInfo?.endCursor())
            invoiceType(cardType.invoiceType)
            filter(null) // charge filters
            includeCustomer(true)
            includeMembers(true)
        }.build()

        getInvoiceQuery(cardType, graphRequest, complete)
    }

    /**
     * Get the invoices for the given cash member corresponding with their cash invoices related to
     * the current logged in business.
     *
     * @param memberId the member user identifier
     * @param cardType the type of the card
     * @param pageInfo the page information when continuing a paginated request
     * @param complete the closure called when the request is complete
     */
    fun getInvoiceForCashMember(memberId: String,
                                cardType: CardViewModel.CardType,
                                pageInfo: GetInvoicesQuery.PageInfo?,
                                complete: (Result) -> Unit) {
        // quick check to ensure that we can continue
        if (!hasNext(pageInfo)) {
            complete(Result(null, pageInfo = pageInfo))
            return
        }

        // get the invoices
        val graphRequest = GetInvoicesQuery.builder().apply {
            // Queries by the given member id without the logged-in user, so no user lookup is
            // needed here.
            id(memberId)
            chargeObjectId(null)
            first(PAGE_SIZE)
            after(pageInfo?.endCursor())
            invoiceType(cardType.invoiceType)
            filter(null) // charge filters
            includeCustomer(true)
            includeMembers(false)
        }.build()

        getInvoiceQuery(cardType, graphRequest, complete)
    }

    /**
     * Get the invoices for the RONA Charge Account related to the logged in buyer.
     *
     * @param chargeAccountId the RONA charge account identifier
     * @param projectId the optional filter for charge account project
     * @param buyerId the optional single charge buyer filter
     * @param pageInfo the page information when continuing a paginated request
     * @param complete the closure called when the request is complete
     */
    fun getInvoiceForCharge(chargeAccountId: String,
                            projectId: String?,
                            buyerId: String?,
                            pageInfo: GetInvoicesQuery.PageInfo?,
                            complete: (Result) -> Unit) {
        // quick check to ensure that we can continue
        if (!hasNext(pageInfo)) {
            complete(Result(null, pageInfo = pageInfo))
            return
        }

        // get the pre-requisites
        val user = this.getUser() ?: return
        val invoiceFilter = InvoiceFilter.builder().apply {
            // A null project id leaves this field null rather than an empty list.
            chargeProjectIds(projectId?.let { listOf(projectId) })
            chargeBuyerIds(buyerId?.let { listOf(buyerId) })
        }.build()

        // get the invoices
        val graphRequest = GetInvoicesQuery.builder().apply {
            id(user.id)
            chargeObjectId(chargeAccountId)
            first(PAGE_SIZE)
            after(pageInfo?.endCursor())
            // Charge invoices always use the RONA charge account type, and the same type picks the
            // charge caching path below.
            invoiceType(CardViewModel.CardType.RONA_CHARGE_ACCOUNT.invoiceType)
            filter(invoiceFilter)
            includeCustomer(false)
            includeMembers(false)
        }.build()

        getInvoiceQuery(CardViewModel.CardType.RONA_CHARGE_ACCOUNT, graphRequest, complete)
    }

    /***************************** Private Methods *****************************/

    /**
     * Get the current logged in user profile.
     */
    private fun getUser(): UserRealmModel? {
        // A null user makes the public methods return without ever calling complete.
        return Realm.getDefaultInstance().use {
            UserProfile.fetchUser(it)?.let(it::copyFromRealm)
        }
    }

    /**
     * Check if the page info has another page to process.
     */
    private fun hasNext(pageInfo: GetInvoicesQuery.PageInfo?): Boolean {
        // A null page info means no page has been fetched yet, so the first request always runs;
        // after that the server's hasNextPage decides.
        return pageInfo?.hasNextPage() ?: true
    }

    /**
     * Perform the get invoice API for the given parameters.
     */
    private fun getInvoiceQuery(cardType: CardViewModel.CardType,
                                graphRequest: GetInvoicesQuery,
                                complete: (Result) -> Unit) {
        // check if we are already fetching
        if (this.isFetching.get()) {
            // Dropped silently: complete is not called for this call.
            return
        }

        // update the state
        this.isFetching.set(true)

        // get the invoices
        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw,
                graphRequest, null, object: ApolloCall.Callback<GetInvoicesQuery.Data>() {
            // The flag is cleared before complete runs so that complete can start the next page.
            override fun onFailure(e: ApolloException) {
                // no longer fetching
                isFetching.set(false)
                complete(Result(e.localizedMessage))
            }

            override fun onResponse(response: Response<GetInvoicesQuery.Data>) {
                // check if error
                isFetching.set(false)
                // Any GraphQL error skips caching entirely, even if partial data came back.
                if (response.errors().isNotEmpty()) {
                    // extract the first error message
                    complete(Result(response.errors().first().message() ?: ""))
                    return
                }

                // get the members and cache them to disk
                val members = response.data()?.invoices()?.filterValues()?.members() ?: listOf()
                // Members are cached per card type before the invoices, whose purchaserId values
                // refer to these purchasers.
                cacheMembers(cardType, members)

                val edges = response.data()?.invoices()?.edges() ?: listOf()
                cacheInvoices(cardType, edges)
                // The returned page info is what the caller passes back to fetch the next page.
                complete(Result(null, edges, response.data()?.invoices()?.pageInfo()))
            }

        })
    }

    /**
     * Cache the purchasers to disk.
     */
    private fun cacheMembers(cardType: CardViewModel.CardType, members: List<GetInvoicesQuery.Member>) {
        // Purchasers are grouped under the card type, so cash customer and cash business lists are
        // kept apart.
        PurchaseHistoryCashCardPurchasersRealmModel.updateToRealm(cardType) { cacheCard ->
            members.forEach { member ->
                // update the cache
                cacheCard.updateOrInsertPurchaser(member.id(), member.email(),
                        member.firstName(), member.lastName(), member.status() == Status.ACTIVE)
            }
        }
    }

    /**
     * Cache the invoices as charge or cash invoices depending on the card type.
     */
    private fun cacheInvoices(cardType: CardViewModel.CardType, invoices: List<GetInvoicesQuery.Edge>) {
        // Only nodes of the matching kind are stored; asCashInvoice or asChargeInvoice returns
        // null for the other kind, and those edges are skipped.
        if (cardType.isChargeAccount) {
            cacheInvoicesForCharge(invoices)
        } else {
            cacheInvoicesForCash(invoices)
        }
    }

    /**
     * Cache the invoices for the cash user.
     */
    private fun cacheInvoicesForCash(invoices: List<GetInvoicesQuery.Edge>) {
        invoices.forEach { edgeInvoice ->
            // keep the invoices cached
            edgeInvoice.node()?.asCashInvoice()?.let { gqlInvoice ->
                PurchaseHistoryInvoiceRealmModel.updateToRealm(gqlInvoice.id()) { cacheInvoice ->
                    // store the invoice data
                    cacheInvoice.date = gqlInvoice.date() as? String
                    // A missing sales value is stored as 0.
                    cacheInvoice.sales = gqlInvoice.sales() ?: 0
                    cacheInvoice.store = gqlInvoice.store()?.name()
                    cacheInvoice.purchaserId = gqlInvoice.customer()?.id()
                }
            }
        }
    }

    /**
     * Cache the invoices for the charge for the buyer.
     */
    private fun cacheInvoicesForCharge(invoices: List<GetInvoicesQuery.Edge>) {
        invoices.forEach { edgeInvoice ->
            // keep the invoices cached
            edgeInvoice.node()?.asChargeInvoice()?.let { gqlInvoice ->
                // the buyer of the invoice, if any
                val gqlBuyer = gqlInvoice.chargeBuyer()

                // cache the invoice to disk
                PurchaseHistoryInvoiceRealmModel.updateToRealm(gqlInvoice.id()) { cacheInvoice ->
                    // cache the invoice information
                    cacheInvoice.date = gqlInvoice.date() as? String
                    // A missing sales value is stored as 0.
                    cacheInvoice.sales = gqlInvoice.sales() ?: 0
                    cacheInvoice.store = gqlInvoice.store()?.name()
                    // An invoice without a buyer stores a null buyer id, and no buyer record is
                    // written.
                    cacheInvoice.chargeBuyerId = gqlBuyer?.id()
                }

                // keep the buyer name, number and status cached
                gqlBuyer?.let {
                    PurchaseHistoryChargeBuyerRealmModel.updateToRealm(gqlBuyer.id()) { cacheBuyer ->
                        cacheBuyer.name = gqlBuyer.name() ?: ""
                        cacheBuyer.number = gqlBuyer.number() ?: ""
                        // Any status other than ACTIVE, including null, marks the buyer inactive.
                        cacheBuyer.isActive = gqlBuyer.status() == Status.ACTIVE
                    }
                }
            }
        }
    }
}
