/*
 * Downloads promotion groups and then each group's promotions through paged GraphQL queries, and
 * stores them in Realm as a two-level tree of DealRealmModel rows. getAllIfNeeded pages through
 * the groups first, saving each page in its own transaction, then reads the stored depth-1 groups
 * back and walks them one at a time, paging each group's promotions into the parent's list. Every
 * step starts from the previous request's callback, so requests run strictly one after another. A
 * completion timestamp and an atomic fetching flag persist between calls: they limit fetches to
 * one per timeout window, and a call made while a run is active returns at once.
 */
package managers.offers.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetPromotionGroupsQuery
import com.zenmetix.GetPromotionsQuery
import graphQL.KCPGraphQLManager
import io.realm.Realm
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import managers.localization.LocalizationManager
import models.realm.DealRealmModel

class GetPromotionsRequests {
    /**
     * Null means no completed fetch or an invalidated one; it is set once the promotions pass
     * ends, even when that pass reported an error.
     */
    private var fetchedCompletedTimeStamp:Long? = null
    private var isFetching = AtomicBoolean(false)
    private val shouldFetch: Boolean
        get() {
            // True when never fetched or when RE_FETCH_TIMEOUT has passed: fetched at 1,000,000
            // and now 1,500,000 gives 500,000 < 600,000, so no fetch; abs also treats a stored
            // time later than now as elapsed.
            return fetchedCompletedTimeStamp?.let { fetchedCompletedTimeStamp ->
                abs(System.currentTimeMillis() - fetchedCompletedTimeStamp) >= RE_FETCH_TIMEOUT
            } ?: true
        }


    /**
     * Forces the next getAllIfNeeded to fetch regardless of the timer; a run already in progress
     * keeps going and sets a new timestamp when it ends.
     */
    fun setFetchNeeded() {
        fetchedCompletedTimeStamp = null
    }

    fun getAllIfNeeded(complete: ((String?) -> Unit)? = null) {
        val shouldFetch = shouldFetch
        // Fresh data is reported as success without any request.
        if (!shouldFetch) {
            if (complete != null) {
                complete(null)
            }
            return
        }
        if (isFetching.get()) {
            return
        }

        isFetching.set(true)
        // Groups must be stored before promotions, because getAllPromotions reads the groups back
        // from Realm.
        getPromotionGroupsWithPagination(null) { error ->
            if (error!=null) {
                isFetching.set(false)
                if (complete != null) {
                    complete(error)
                }
                return@getPromotionGroupsWithPagination
            }
            //Now that we have groups, fetch promotions
            getAllPromotions { error ->
                fetchedCompletedTimeStamp = System.currentTimeMillis()
                isFetching.set(false)
                if (complete !=null) {
                    complete(error)
                }
            }
        }
    }

    /**
     * A null pageInfo requests the first page; each later call passes the previous page's
     * endCursor, and a pageInfo with no next page ends the chain with success.
     */
    private fun getPromotionGroupsWithPagination(pageInfo: GetPromotionGroupsQuery.PageInfo?, complete: ((String?) -> Unit)? = null ) {
        if (!(pageInfo?.hasNextPage() ?: true)) {
            if (complete != null) {
                complete(null)
            }
            return
        }

        val queryBuilder = GetPromotionGroupsQuery.builder()
        queryBuilder.first(PAGE_SIZE)
        queryBuilder.after(pageInfo?.endCursor())
        val query = queryBuilder.build()
        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query, null, object : ApolloCall.Callback<GetPromotionGroupsQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                if (complete != null) {
                    complete(e.toString())
                }
            }

            override fun onResponse(promotionGroupsResponse: Response<GetPromotionGroupsQuery.Data>) {
                // Only the first GraphQL error is reported, and nothing from that page is stored.
                if (promotionGroupsResponse.errors().isNotEmpty()) {
                    val error = promotionGroupsResponse.errors().first()
                    if (complete != null) {
                        complete(error.toString())
                    }
                    return
                }
                // Pages commit separately, so pages saved before a later failure stay in Realm.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { realm ->
                        promotionGroupsResponse.data()?.promotionGroups()?.edges()?.forEach {
                            it.node()?.let {
                                savePromotionGroup(realm, it)
                            }
                        }
                    }
                }

                // Missing page info also ends the chain as success; otherwise the recursive call
                // checks hasNextPage before sending.
                val nextPageInfo = promotionGroupsResponse.data()?.promotionGroups()?.pageInfo()
                if (nextPageInfo == null) {
                    if (complete != null) {
                        complete(null)
                    }
                    return
                }
                //Fetch the next page, if there is one.
                getPromotionGroupsWithPagination(nextPageInfo, complete)
            }
        })
    }

    /**
     * Builds a new depth-1 row from the node and writes it with copyToRealmOrUpdate, which
     * replaces the stored row with the same primary key.
     */
    private fun savePromotionGroup(realm:Realm, node: GetPromotionGroupsQuery.Node) {
        val realmObject = DealRealmModel()
        realmObject.id  = node.id()
        realmObject.externalCode  = node.code()
        // Depth 1 marks a group; getAllPromotions and savePromotion select parents by this value.
        realmObject.depth = 1
        realmObject.title  = node.title()
        realmObject.displayStyle  = node.displayStyle()
        realmObject.productSku  = null
        realmObject.sortOrder  = node.sortOrder()
        realmObject.status  = node.status()
        // The banner code enum is stored by its name.
        node.banner()?.code()?.let { realmObject.bannerCode = it.name }
        realmObject.targetUrl  = node.targetUrl()
        realm.copyToRealmOrUpdate(realmObject)

    }


    /**
     * Selects every stored depth-1 row, including groups saved by earlier runs.
     */
    private fun getAllPromotions(complete: ((String?) -> Unit)? = null) {
       Realm.getDefaultInstance().use { realm ->
           val promotionGroups = realm.where(DealRealmModel::class.java).equalTo(DealRealmModel.DEPTH_KEY, 1).findAll()
           // copyFromRealm detaches the groups so the list stays readable in later callbacks after
           // this Realm instance is closed.
           getAllPromotionsForGroups(realm.copyFromRealm(promotionGroups), 0, complete)
       }
    }

    /**
     * Recurses by index, so each group's promotions are fully paged before the next group starts.
     */
    private fun getAllPromotionsForGroups(promotionGroups:List<DealRealmModel>, index:Int, complete: ((String?) -> Unit)? = null) {
        if (index >= promotionGroups.size) {
            if (complete != null) {
                complete(null)
                return
            }
            return
        }
        // Throws if a stored group has a null id.
        val promotionGroupId = promotionGroups[index].id!!

        getPromotionsWithPagination(promotionGroupId, null) { error ->
            if (error !=null && complete != null) {
                complete(error)
                return@getPromotionsWithPagination
            }
            getAllPromotionsForGroups(promotionGroups, index+1, complete)
        }

    }

    /**
     * Same paging scheme as the groups query, scoped to one group id.
     */
    private fun getPromotionsWithPagination(groupId:String, pageInfo: GetPromotionsQuery.PageInfo?, complete: ((String?) -> Unit)? = null ) {
        if (!(pageInfo?.hasNextPage() ?: true)) {
            if (complete != null) {
                complete(null)
            }
            return
        }

        val queryBuilder = GetPromotionsQuery.builder()
        queryBuilder.id(groupId)
        queryBuilder.first(PAGE_SIZE)
        queryBuilder.after(pageInfo?.endCursor())
        val query = queryBuilder.build()
        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query, null, object : ApolloCall.Callback<GetPromotionsQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                if (complete != null) {
                    complete(e.toString())
                }
            }

            override fun onResponse(promotionGroupResponse: Response<GetPromotionsQuery.Data>) {
                if (promotionGroupResponse.errors().isNotEmpty()) {
                    val error = promotionGroupResponse.errors().first()
                    if (complete != null) {
                        complete(error.toString())
                    }
                    return
                }
                // Each page is saved in its own transaction, mirroring the group pages.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { realm ->
                        promotionGroupResponse.data()?.promotionGroup()?.promotions()?.edges()?.forEach {
                            it.node()?.let {
                                savePromotion(realm, groupId, it)
                            }
                        }
                    }
                }

                val nextPageInfo = promotionGroupResponse.data()?.promotionGroup()?.promotions()?.pageInfo()
                if (nextPageInfo == null) {
                    if (complete != null) {
                        complete(null)
                    }
                    return
                }
                //Fetch the next page, if there is one.
                getPromotionsWithPagination(groupId, nextPageInfo, complete)

            }
        })

    }

    private fun savePromotion(realm:Realm, groupId: String, node: GetPromotionsQuery.Node) {
        // Looks up the parent group inside the current transaction so the promotion can be
        // attached to it.
        val dealRealmModel = realm.where(DealRealmModel::class.java).equalTo("id", groupId).equalTo(DealRealmModel.DEPTH_KEY, 1).findFirst()
        val realmModel = DealRealmModel()
        realmModel.parentRealmModel = dealRealmModel
        realmModel.id = node.id()
        realmModel.externalCode = node.code()
        realmModel.depth = 2
        realmModel.title = node.title()
        realmModel.subTitle = node.subtitle()
        realmModel.description = node.description()
        realmModel.productDescription = node.productDescription()
        realmModel.terms = node.terms()
        realmModel.productSku = node.productSku()
        realmModel.salePriceCents = node.salePriceCents()
        realmModel.originalPriceCents = node.originalPriceCents()
        realmModel.imageUrl = node.imageUrl()
        // Target URL falls back from the product URL to the promotion URL, then to the parent
        // group's URL.
        realmModel.targetUrl = node.productUrl() ?: node.promotionUrl() ?: dealRealmModel?.targetUrl
        realmModel.sortOrder = node.sortOrder()
        realmModel.status = node.status()
        // Dates and discount go through setter methods rather than direct field assignment.
        realmModel.setStartDate(node.startDate())
        realmModel.setEndDate(node.endDate())
        realmModel.setDiscountPercent(node.discountPercent())
        dealRealmModel?.promotions?.add(realmModel)
        // The promotion is stored through the parent's list, not saved on its own; a group deleted
        // meanwhile (a language change clears the offers) stores nothing.
        dealRealmModel?.let { realm.copyToRealmOrUpdate(it) }
    }
    companion object {
        /**
         * 10 × 60,000 ms = 600,000 ms, ten minutes between automatic fetches.
         */
        const val RE_FETCH_TIMEOUT = 10 * 60_000
        /**
         * Items requested per page, passed as the query's first argument.
         */
        const val PAGE_SIZE = 15
    }
}
