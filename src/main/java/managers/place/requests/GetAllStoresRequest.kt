/*
 * Downloads every store from a GraphQL query one page at a time and upserts each one into Realm as
 * a StoreRealmModel. getAllStores raises the isFetching flag and starts with no cursor. Each
 * response is written in one transaction, and then the next page is requested from the callback
 * using the returned end cursor. The flag is cleared and complete is called once: on failure, on
 * GraphQL errors, or when there are no more pages.
 */
package managers.place.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetAllStoresQuery

import graphQL.KCPGraphQLManager

import io.realm.Realm

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.io.use

import managers.localization.LocalizationManager

import models.realm.StoreRealmModel

class GetAllStoresRequest {
    /**
     * Stops fetches from overlapping; a call made while a chain is running returns at once and its
     * callback is never called.
     */
    private var isFetching = AtomicBoolean(false)

    // Start to fetching All stores from GraphQL
    // This request will auto fetch all stores with pagination
    fun getAllStores(complete: ((error: String?) -> Unit)? = null) {
        if (isFetching.get())
            return
        isFetching.set(true)
        getStoresWithPagination(null, complete)
    }

    private fun getStoresWithPagination(pageInfo: GetAllStoresQuery.PageInfo?, complete: ((error: String?) -> Unit)? = null) {
        // A null pageInfo means the first page, and after(null) asks for results from the start;
        // later pages continue only while hasNextPage is true.
        if (pageInfo == null || pageInfo.hasNextPage()) {
            val query = GetAllStoresQuery.builder().first(PAGE_SIZE).after(pageInfo?.endCursor()).build()
            KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query, null, object: ApolloCall.Callback<GetAllStoresQuery.Data>() {
                override fun onFailure(e: ApolloException) {
                    isFetching.set(false)
                    complete?.invoke(e.toString())
                }

                override fun onResponse(response: Response<GetAllStoresQuery.Data>) {
                    if (response.errors().isNotEmpty()) {
                        isFetching.set(false)
                        complete?.invoke(response.errors().first().toString())
                        return
                    }

                    // All stores on a page are written in a single transaction;
                    // copyToRealmOrUpdate updates objects that share a primary key instead of
                    // adding new rows.
                    Realm.getDefaultInstance().use { db ->
                        db.executeTransaction { r ->
                            response.data()?.stores()?.edges()?.forEach {
                                it.node()?.let { node ->
                                    val store = StoreRealmModel(node.id())
                                    store.active = node.active() ?: false
                                    store.setName(node.name())
                                    // When banner or its code is null, calling toString on the
                                    // null result stores the text "null".
                                    store.setCode(node.banner()?.code().toString())
                                    store.setPhoneNumbers(node.phoneNumbers())
                                    store.setRegion(node.region())
                                    store.setPostalCode(node.postalCode())
                                    store.setAddress(node.address())
                                    store.setCountry(node.country())
                                    store.setMunicipality(node.municipality())
                                    store.setLatitude(node.latitude())
                                    store.setLongitude(node.longitude())
                                    store.setBusinessHours(node.operatingHours())

                                    r.copyToRealmOrUpdate(store)
                                }
                            }
                        }
                    }
                    // If data or pageInfo is missing, the chain ends as a success, just as it does
                    // when the next call sees hasNextPage as false.
                    val nextPageInfo = response.data()?.stores()?.pageInfo()
                    if (nextPageInfo == null) {
                        isFetching.set(false)
                        complete?.invoke(null)
                        return
                    }
                    getStoresWithPagination(nextPageInfo, complete)
                }
            })
        } else {
            isFetching.set(false)
            complete?.invoke(null)
        }
    }

    companion object {
        const val PAGE_SIZE = 40
    }
}
