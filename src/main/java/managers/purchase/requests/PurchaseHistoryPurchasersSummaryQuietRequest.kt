/*
 * Walks a business's cash purchasers summary page by page through GraphQL, PAGE_SIZE purchasers at
 * a time, and stores each purchaser's purchase and sale counts in Realm. A start runs only when no
 * walk is running and the last complete walk is at least fifteen minutes old.
 * fetchAllPurchasersSummary and getPurchasersSummary then call each other, and each page's reply
 * schedules the next request on the main looper. The pageInfo cursor, the isFetching flag,
 * errorCount and the completion timestamp carry the walk from one call to the next.
 */
package managers.purchase.requests

import android.os.Handler
import android.os.Looper
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetCashPurchasersSummaryQuery
import graphQL.KCPGraphQLManager
import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import managers.UserProfile
import managers.localization.LocalizationManager
import models.realm.UserRealmModel
import models.realm.purchase.PurchaserSalePurchaseCountRealmModel
import utilities.extensions.cardType

class PurchaseHistoryPurchasersSummaryQuietRequest {

    /**
     * Counts failed pages since the walk last ended or since a start arrived mid-walk; each read
     * of timeOut raises it by one.
     */
    private var errorCount: Long = 0

    /**
     * Cursor of the last page received; null means the next request asks for the first page and
     * clears the stored counts.
     */
    private var pageInfo: GetCashPurchasersSummaryQuery.PageInfo? = null

    /**
     * Time the last walk finished; null, as at creation or after setFetchNeeded, lets the next
     * start run.
     */
    private var fetchedCompletedTimeStamp: Long? = null

    companion object {
        const val RE_FETCH_TIMEOUT: Long = 1000 * 60 * 15
        const val ERROR_RETRY_WAIT_MIN: Long = 1000 * 5
        const val ERROR_RETRY_WAIT_MAX: Long = 1000 * 60 * 3
        const val ERROR_RETRY_WAIT_FACTOR = 2L
        const val PAGE_SIZE = 15
    }

    private val isFetching = AtomicBoolean(false)

    /**
     * Opens the default Realm on each read and closes it afterwards, returning an unmanaged copy
     * so the user can still be read after that Realm is closed.
     */
    private val user:UserRealmModel?
    get() = Realm.getDefaultInstance().use {
        UserProfile.fetchUser(it)?.let(it::copyFromRealm)
    }

    internal val timeOut: Long
        get() {
            errorCount += 1
            // The wait grows with the error count and is held between five seconds and three
            // minutes: the first error waits 10000 ms, the second 20000 ms, and from the
            // eighteenth on 180000 ms.
            return min(max(ERROR_RETRY_WAIT_MIN, errorCount * ERROR_RETRY_WAIT_FACTOR * ERROR_RETRY_WAIT_MIN),ERROR_RETRY_WAIT_MAX)
        }

    private val shouldFetch: Boolean
        get() {
            fetchedCompletedTimeStamp?.let {
                // abs measures the gap in either direction, so a clock set back by more than
                // fifteen minutes also allows a new walk.
                if(abs(System.currentTimeMillis() - it) < RE_FETCH_TIMEOUT) {
                    return false
                }
            }
            return true
        }

    /**
     * Clearing the timestamp makes the next start walk again regardless of age.
     */
    fun setFetchNeeded() {
        fetchedCompletedTimeStamp = null
    }

    fun startFetchPurchasersSummaryQuietly() {

        if (!shouldFetch) {
            return
        }

        if (isFetching.get()) {
            // Don't fetch while fetching and reset the timeout
            errorCount = 0
            return
        }

        fetchAllPurchasersSummary()

    }

    internal fun fetchAllPurchasersSummary() {
        // The flag stays set through the delayed gaps between pages, which is what turns away
        // starts that arrive mid-walk.
        isFetching.set(true)

        pageInfo?.let {
            if (!it.hasNextPage()) {
                isFetching.set(false)
                errorCount = 0
                pageInfo = null
                fetchedCompletedTimeStamp = System.currentTimeMillis()
                return
            }
        }

        // A failure leaves pageInfo unchanged, so the retry asks for the same cursor after the
        // growing timeOut; a success moves to the next page after 500 ms.
        getPurchasersSummary { error: String? ->

            Handler(Looper.getMainLooper()).postDelayed({
                fetchAllPurchasersSummary()
            },if (error == null) 500 else timeOut)
        }
    }

    private fun getPurchasersSummary(complete: ((error: String?)->Unit)? = null) {

        pageInfo?.let {
            if (!it.hasNextPage()) {
                return
            }
        }

        // Without a user or businessId, complete is never called, so no next page is scheduled and
        // the walk ends, its cursor dropped, so a later start walks again from the first page.
        val user = user ?: run { isFetching.set(false); pageInfo = null; return }
        val businessId = user.businessId ?: run { isFetching.set(false); pageInfo = null; return }

        val queryBuilder = GetCashPurchasersSummaryQuery.builder()
                .first(PAGE_SIZE)
                .after(pageInfo?.endCursor())
                .id(businessId)

        val query = queryBuilder.build()


        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query,
                null, object : ApolloCall.Callback<GetCashPurchasersSummaryQuery.Data>() {

            override fun onFailure(error: ApolloException) {
                // A missing message becomes an empty string, which is still non-null and so still
                // takes the error delay.
                complete?.invoke(error.message ?: "")
            }

            override fun onResponse(response: Response<GetCashPurchasersSummaryQuery.Data>) {

                val errors = response.errors()
                if (errors.isNotEmpty()) {
                    complete?.invoke(errors.first().message() ?: "")
                    return
                }

                val purchasers =  response.data()?.purchaseSummary()?.purchasers()?.edges() ?: emptyList()
                // The first page of a walk clears what the last walk stored; later pages add to it.
                if (pageInfo == null) PurchaserSalePurchaseCountRealmModel.removeAllFromRealm()
                this@PurchaseHistoryPurchasersSummaryQuietRequest.pageInfo = response.data()?.purchaseSummary()?.purchasers()?.pageInfo()
                cachePurchasers(purchasers)
                // A reply without pageInfo ends the walk, as a last page does.
                if (pageInfo == null) {
                    isFetching.set(false)
                    errorCount = 0
                    fetchedCompletedTimeStamp = System.currentTimeMillis()
                    return
                }
                complete?.invoke(null)
            }
        })
    }

    /**
     * Skips edges lacking a node or customerId and hands the rest to updateToRealm, whose update
     * lambda adds the node's purchases and sales onto the record, a null count adding 0.
     */
    private fun cachePurchasers(purchasers: List<GetCashPurchasersSummaryQuery.Edge>) {
        purchasers.forEach { edge ->

            edge.node()?.let { node ->

                val customerId = node.customerId() ?: return@forEach

                PurchaserSalePurchaseCountRealmModel.updateToRealm(
                        customerId,
                        node.cardType()?.cardType,
                        update = { purchaserSalePurchaseCount ->
                            purchaserSalePurchaseCount.purchases += node.purchases() ?: 0
                            purchaserSalePurchaseCount.sales += node.sales() ?: 0
                        })
            }
        }
    }

}
