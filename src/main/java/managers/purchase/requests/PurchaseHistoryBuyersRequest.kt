/*
 * Pages through the buyers of a charge account or a charge project over GraphQL, asking for
 * PAGE_SIZE edges after the cursor in the caller's last PageInfo. Each page that comes back
 * without errors is written to Realm, as buyer records plus a buyer-to-owner count mapping, before
 * the edges and the new PageInfo go to the callback. Callers pass the returned PageInfo back in to
 * get the next page. Once hasNextPage is false, the methods answer with an empty list and send no
 * request. Only the account path checks the isFetching flag, which drops overlapping account
 * calls.
 */
package managers.purchase.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetChargeAccountBuyersQuery
import com.zenmetix.GetChargeProjectBuyersQuery
import com.zenmetix.type.Status
import graphQL.KCPGraphQLManager
import java.util.concurrent.atomic.AtomicBoolean
import managers.localization.LocalizationManager
import models.realm.purchase.PurchaseHistoryBuyerSalePurchaseCountRealmModel
import models.realm.purchase.PurchaseHistoryChargeBuyerRealmModel

// fetches a list of buyers for an account/project
class PurchaseHistoryBuyersRequest {

    // fetch a list of buyers for an account
    fun getChargeAccountBuyers(
        chargeAccountId: String,
        pageInfo: GetChargeAccountBuyersQuery.PageInfo?,
        complete: (ResultForAccount) -> Unit
    ) {
        // A call made while an account fetch is in flight returns without ever invoking complete,
        // so the caller gets no result for it.
        if (isFetching.get()) {
            return
        }

        // This is set before the early-exit check, so every return after this point must clear it,
        // or all later account calls would be ignored.
        isFetching.set(true)

        // A null pageInfo means the first page, so only an explicit false stops paging. For
        // example, a PageInfo with hasNextPage false that comes back from the callback ends here
        // with an empty list.
        if (pageInfo?.hasNextPage() == false) {
            // We already found all buyers for this account, send empty list
            isFetching.set(false)
            return complete(ResultForAccount(null, listOf(), pageInfo))
        }

        // query for the next page of buyers for account
        val query = GetChargeAccountBuyersQuery.builder()
            .first(PAGE_SIZE)
            .after(pageInfo?.endCursor())
            .accountId(chargeAccountId)
            .build()
        // The result arrives through the callback object, not as a return value, so complete is
        // invoked from the callback and not from this method.
        KCPGraphQLManager.getInstance().sendRequest(
            null,
            LocalizationManager.current.locale.raw,
            query,
            null,
            object : ApolloCall.Callback<GetChargeAccountBuyersQuery.Data>() {
                // On a request failure, the flag is cleared and the exception message is reported
                // with an empty buyer list and a null pageInfo.
                override fun onFailure(e: ApolloException) {
                    isFetching.set(false)
                    complete(ResultForAccount(e.localizedMessage))
                }

                override fun onResponse(response: Response<GetChargeAccountBuyersQuery.Data>) {
                    // The flag is cleared before the error check, so both the error path and the
                    // success path leave it free.
                    isFetching.set(false)

                    // Only the first GraphQL error is reported. A null message becomes an empty
                    // string, so error stays non-null and still signals failure.
                    if (response.errors().isNotEmpty()) {
                        return complete(ResultForAccount(response.errors().first().message() ?: ""))
                    }

                    // get list of buyers for this account
                    val buyers =
                        response.data()?.node()?.asMmsChargeAccount()?.buyers()?.edges() ?: listOf()
                    // This shadows the parameter. It is null if the node is not a charge account,
                    // and in that case buyers is empty as well.
                    val pageInfo =
                        response.data()?.node()?.asMmsChargeAccount()?.buyers()?.pageInfo()

                    // save buyers to database
                    cacheAccountBuyers(chargeAccountId, buyers)

                    complete(ResultForAccount(null, buyers, pageInfo))
                }
            })
    }

    /**
     * Each edge's node is upserted, and edges without a node are skipped. The true argument marks
     * account mappings, while project mappings pass false.
     */
    private fun cacheAccountBuyers(chargeAccountId: String, buyers: List<GetChargeAccountBuyersQuery.Edge>) {
        buyers.forEach { edge ->
            val node = edge.node() ?: return@forEach

            // store buyer in db
            PurchaseHistoryChargeBuyerRealmModel.updateToRealm(node.id()) {
                it.name = node.name().orEmpty()
                it.number = node.number().orEmpty()
                // Any status other than ACTIVE, including null, is stored as inactive.
                it.isActive = node.status() == Status.ACTIVE
            }

            // store this as a relation mapping for this buyer to this account
            // and add properties from the edge data
            PurchaseHistoryBuyerSalePurchaseCountRealmModel.updateToRealm(node.id(), chargeAccountId, true) {
                it.purchases = node.purchaseCount() ?: 0
                // sales is filled from totalSpending, and a missing value is stored as 0.
                it.sales = node.totalSpending() ?: 0
            }
        }
    }

    // fetch a list of buyers for a project
    fun getChargeProjectBuyers(
        projectId: String,
        pageInfo: GetChargeProjectBuyersQuery.PageInfo?,
        complete: (ResultForProject) -> Unit
    ) {

        // This is the same early exit as for accounts, but there is no isFetching guard, so
        // overlapping project calls all run.
        if (pageInfo?.hasNextPage() == false) {
            return complete(ResultForProject(null, listOf(), pageInfo))
        }

        // query for the next page of buyers for project
        val query = GetChargeProjectBuyersQuery.builder()
            .first(PAGE_SIZE)
            .after(pageInfo?.endCursor())
            .projectId(projectId)
            .build()
        KCPGraphQLManager.getInstance()
            .sendRequest(
                null,
                LocalizationManager.current.locale.raw,
                query,
                null,
                object : ApolloCall.Callback<GetChargeProjectBuyersQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        complete(ResultForProject(e.localizedMessage))
                    }

                    override fun onResponse(response: Response<GetChargeProjectBuyersQuery.Data>) {
                        if (response.errors().isNotEmpty()) {
                            return complete(ResultForProject(response.errors().first().message() ?: ""))
                        }

                        // get list of buyers for this project
                        val buyers =
                            response.data()?.node()?.asMmsChargeProject()?.buyers()?.edges()
                                ?: listOf()
                        val pageInfo =
                            response.data()?.node()?.asMmsChargeProject()?.buyers()?.pageInfo()

                        // save buyers to database
                        cacheProjectBuyers(projectId, buyers)

                        complete(ResultForProject(null, buyers, pageInfo))
                    }

                })
    }

    private fun cacheProjectBuyers(projectId: String, buyers: List<GetChargeProjectBuyersQuery.Edge>) {
        buyers.forEach { edge ->
            val node = edge.node() ?: return@forEach

            // store buyer in db
            PurchaseHistoryChargeBuyerRealmModel.updateToRealm(node.id()) {
                it.name = node.name().orEmpty()
                it.number = node.number().orEmpty()
                it.isActive = node.status() == Status.ACTIVE
            }

            // store this as a relation mapping for this buyer to this project
            PurchaseHistoryBuyerSalePurchaseCountRealmModel.updateToRealm(node.id(), projectId, false) {
                it.purchases = node.purchaseCount() ?: 0
                it.sales = node.totalSpending() ?: 0
            }
        }
    }

    /**
     * A null error means success. On failure, buyers default to empty and pageInfo to null, so
     * feeding that pageInfo back in restarts from the first page.
     */
    data class ResultForAccount(
        val error: String?,
        val buyersForAccount: List<GetChargeAccountBuyersQuery.Edge> = listOf(),
        val pageInfo: GetChargeAccountBuyersQuery.PageInfo? = null
    )

    data class ResultForProject(
        val error: String?,
        val buyersForProject: List<GetChargeProjectBuyersQuery.Edge> = listOf(),
        val pageInfo: GetChargeProjectBuyersQuery.PageInfo? = null
    )

    companion object {
        /**
         * This is the number of edges requested per page through first.
         */
        const val PAGE_SIZE = 15
    }


    /**
     * This flag is held per instance and read only by getChargeAccountBuyers, so separate
     * instances do not block each other.
     */
    private var isFetching = AtomicBoolean(false)
}
