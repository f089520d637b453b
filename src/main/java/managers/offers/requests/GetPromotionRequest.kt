/*
 * Fetches one promotion by id over GraphQL and caches it in Realm as a DealRealmModel. get sends
 * the query with the current locale, then opens the default Realm and runs a transaction that
 * calls savePromotionToRealm. That method finds the row by id or creates one, fills it through
 * updateRealmModel and upserts it. The optional callback gets an error string on a failure or on
 * GraphQL errors, or null after the write.
 */
package managers.offers.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetPromotionQuery

import graphQL.KCPGraphQLManager

import io.realm.Realm

import managers.localization.LocalizationManager

import models.realm.DealRealmModel

class GetPromotionRequest {

    fun get(id: String, complete: ((String?) -> Unit)? = null) {
        val query = GetPromotionQuery
            .builder()
            .id(id)
            .build()

        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query, null, object: ApolloCall.Callback<GetPromotionQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                complete?.invoke(e.toString())
            }

            override fun onResponse(response: Response<GetPromotionQuery.Data>) {
                // Only the first GraphQL error is passed on, and nothing is written while any
                // error is present.
                if (!response.errors().isEmpty()) {
                    complete?.invoke(response.errors().first().toString())
                    return
                }

                // use closes the Realm instance once the synchronous transaction has run, so
                // complete is called only after the write is committed.
                Realm.getDefaultInstance().use {
                    it.executeTransaction { transaction ->
                        response.data()?.promotion()?.let { promotion ->
                            savePromotionToRealm(transaction, promotion)
                        }
                    }
                }
                // This is also reached with null when the response has no data or no promotion, so
                // a null result does not guarantee that a row was saved.
                complete?.invoke(null)
            }
        })
    }

    /**
     * Must be called inside a write transaction on the given Realm, because copyToRealmOrUpdate
     * needs one; a missing row becomes a new unmanaged model keyed by the promotion id.
     */
    fun savePromotionToRealm(realm: Realm, promotion: GetPromotionQuery.Promotion) {
        var realmModel = realm
            .where(DealRealmModel::class.java)
            .equalTo("id", promotion.id())
            .findFirst()

        if (realmModel == null) {
            realmModel = DealRealmModel()
            realmModel.id = promotion.id()
        }

        val updatedModel = updateRealmModel(realmModel, promotion)
        realm.copyToRealmOrUpdate(updatedModel)
    }

    private fun updateRealmModel(realmModel: DealRealmModel, response: GetPromotionQuery.Promotion): DealRealmModel {
        realmModel.externalCode = response.code()
        realmModel.depth = 2
        realmModel.title = response.title()
        realmModel.subTitle = response.subtitle()
        realmModel.description = response.description()
        realmModel.terms = response.terms()
        realmModel.productSku = response.productSku()
        realmModel.salePriceCents = response.salePriceCents()
        realmModel.originalPriceCents = response.originalPriceCents()
        realmModel.imageUrl = response.imageUrl()
        // Prefer the product link, then the promotion link, then the group's target
        realmModel.targetUrl = response.productUrl() ?: response.promotionUrl() ?: response.promotionGroup()?.targetUrl()
        realmModel.sortOrder = response.sortOrder()
        realmModel.status = response.status()
        realmModel.setStartDate(response.startDate())
        realmModel.setEndDate(response.endDate())
        realmModel.setDiscountPercent(response.discountPercent())
        return realmModel
    }
}
