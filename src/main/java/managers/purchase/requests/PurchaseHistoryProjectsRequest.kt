/*
 * Fetches one page of a charge account's projects over GraphQL and stores the result in Realm
 * before passing it to the caller. getProjects builds a cursor-paged query and sends it through
 * the GraphQL manager. On success, the callback first writes the account's buyer counts and each
 * project to local models, then runs the completion. Transport failures and GraphQL errors skip
 * all Realm writes and report only an error message.
 */
package managers.purchase.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetProjectsQuery
import graphQL.KCPGraphQLManager
import managers.localization.LocalizationManager
import models.realm.purchase.PurchaseHistoryChargeCardSummaryRealmModel
import models.realm.purchase.PurchaseHistoryChargeProjectRealmModel

class PurchaseHistoryProjectsRequest {

    data class Result(val error: String?,
                      val projects: List<GetProjectsQuery.Edge> = listOf(),
                      val pageInfo: GetProjectsQuery.PageInfo? = null)

    companion object {
        const val PAGE_SIZE = 15
    }

    fun getProjects(chargeAccountId: String,
                    pageInfo: GetProjectsQuery.PageInfo?,
                    complete: ((Result) -> Unit)? = null) {
        val query = GetProjectsQuery.builder()
                .apply {
                    accountId(chargeAccountId)
                    first(PAGE_SIZE)
                    // The previous page's endCursor continues the paging; a null pageInfo sends a
                    // null cursor.
                    after(pageInfo?.endCursor())
                }
                .build()
        KCPGraphQLManager.getInstance().sendRequest(null,
                LocalizationManager.current.locale.raw,
                query,
                null,
                object : ApolloCall.Callback<GetProjectsQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        // A null exception message becomes an empty string, so a failed result
                        // always has a non-null error.
                        complete?.let { it(Result(error = e.message ?: "")) }
                    }
                    override fun onResponse(response: Response<GetProjectsQuery.Data>) {
                        // Any GraphQL error aborts the request: only the first message is
                        // reported, and nothing is written to Realm even if partial data arrived.
                        if (response.errors().isNotEmpty()) {
                            complete?.let { it(Result(error = response.errors().first().message() ?: "")) }
                            return
                        }
                        // If the node is missing or isn't an MmsChargeAccount, this is null, which
                        // yields an empty project list and a null pageInfo rather than an error.
                        val chargeAccount = response.data()?.node()?.asMmsChargeAccount()
                        val result = Result(error = null,
                        projects = chargeAccount?.projects()?.edges() ?: listOf(),
                        pageInfo = chargeAccount?.projects()?.pageInfo())
                        // These writes are issued before complete is called.
                        addBuyerCountsToRealmModel(chargeAccount)
                        addProjectsToRealmModel(chargeAccountId, result.projects)
                        complete?.let { it(result) }
                    }
                })
    }

    private fun addBuyerCountsToRealmModel(chargeAccount: GetProjectsQuery.AsMmsChargeAccount?) {
        chargeAccount?.let {
            // Keyed by the id in the response, not by the chargeAccountId argument; missing counts
            // are stored as 0.
            PurchaseHistoryChargeCardSummaryRealmModel.updateToRealm(it.id()) { realmModel ->
                realmModel.activeBuyerCount = it.activeBuyerCount() ?: 0
                realmModel.inactiveBuyerCount = it.inactiveBuyerCount() ?: 0
            }
        }
    }

    private fun addProjectsToRealmModel(chargeAccountId: String,
                                        projects: List<GetProjectsQuery.Edge>) {
        // Edges with a null node are skipped; null names and numbers become empty strings, and
        // null counts become 0.
        projects.forEach { p ->
            p.node()?.let {
                PurchaseHistoryChargeProjectRealmModel.updateToRealm(it.id()) { realmModel ->
                    realmModel.chargeAccountId = chargeAccountId
                    realmModel.projectName = it.name() ?: ""
                    realmModel.projectNumber = it.number() ?: ""
                    realmModel.purchases = it.purchaseCount() ?: 0
                    realmModel.sales = it.totalSpending() ?: 0
                    realmModel.activeBuyerCount = it.activeBuyerCount() ?: 0
                    realmModel.inactiveBuyerCount = it.inactiveBuyerCount() ?: 0
                }
            }
        }
    }
}
