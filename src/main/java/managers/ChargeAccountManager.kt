/*
 * Keeps the user's charge accounts in a singleton, loaded by one GraphQL query at a time.
 * fetchChargeAccounts sends the query in the current locale, stores the edges on success and
 * reports an error message or null through its optional callback. isInitialized turns true once an
 * error-free response arrives, and reset turns it false again.
 */
package managers

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetChargeAccountsQuery
import graphQL.KCPGraphQLManager
import managers.localization.LocalizationManager
import java.util.concurrent.atomic.AtomicBoolean

object ChargeAccountManager {

    var chargeAccounts: List<GetChargeAccountsQuery.Edge>? = null
        private set

    private var isFetching = AtomicBoolean(false)

    val isInitialized: Boolean
        get() = chargeAccounts != null

    fun reset() {
        chargeAccounts = null
    }

    /**
     * This fetches the user's charge accounts
     */
    fun fetchChargeAccounts(complete: ((String?)->Unit)? = null) {
        val query = GetChargeAccountsQuery.builder().build()

        // While a request is in flight, a new call returns at once and its callback is never
        // invoked.
        if (isFetching.get()) return
        isFetching.set(true)

        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query, null, object : ApolloCall.Callback<GetChargeAccountsQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                isFetching.set(false)
                complete?.invoke(e.toString())
            }

            override fun onResponse(response: Response<GetChargeAccountsQuery.Data>) {
                val responseErrors = response.errors()
                if (responseErrors.isNotEmpty()) {
                    isFetching.set(false)
                    complete?.invoke(responseErrors.first().message() ?: "")
                    return
                }

                // If any step of the response path is missing, the result is an empty list, so
                // isInitialized still becomes true.
                chargeAccounts = response.data()?.me()?.asCustomer()?.chargeAccounts()?.edges() ?: listOf()
                complete?.invoke(null)
                isFetching.set(false)
            }
        })
    }
}
