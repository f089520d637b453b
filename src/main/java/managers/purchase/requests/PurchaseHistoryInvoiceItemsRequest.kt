/*
 * Fetches the line items of one invoice by id through a GraphQL query sent with the current
 * locale. It turns the Apollo callbacks into a single Result that carries either an error message
 * or the item list.
 */
package managers.purchase.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetInvoiceItemsQuery

import graphQL.KCPGraphQLManager

import managers.localization.LocalizationManager

class PurchaseHistoryInvoiceItemsRequest {

    /**
     * Defaults mean a success result has a null error and, when nothing came back, an empty list
     * rather than null.
     */
    data class Result(val error: String? = null,
                      val invoiceItems: List<GetInvoiceItemsQuery.Item> = listOf())

    /**
     * complete is optional; without it the query is still sent but its outcome is dropped.
     */
    fun getInvoiceItems(invoiceId: String,
                        complete: ((Result) -> Unit)? = null) {

        val getInvoiceItemsQuery = GetInvoiceItemsQuery.builder()
                .id(invoiceId)
                .build()

        KCPGraphQLManager.getInstance().sendRequest(
                null,
                LocalizationManager.current.locale.raw,
                getInvoiceItemsQuery,
                null,
                object : ApolloCall.Callback<GetInvoiceItemsQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        complete?.invoke(Result(error = e.localizedMessage))
                    }

                    override fun onResponse(response: Response<GetInvoiceItemsQuery.Data>) {

                        val errors = response.errors()
                        // Only the first GraphQL error's message is reported, and any data in the
                        // same response is ignored.
                        if (errors.isNotEmpty()) {
                            complete?.invoke(Result(error = errors.first().message()))
                        } else {
                            // A null anywhere along this chain yields an empty list, so a missing
                            // invoice looks like one with no items and no error.
                            val items = response.data()?.invoice()?.invoice()?.items() ?: emptyList()
                            complete?.invoke(Result(invoiceItems = items))
                        }
                    }
                })
    }
}
