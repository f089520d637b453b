/*
 * Shows a titled list of saved offers whose ids come from a fragment bundle. Deals are loaded from
 * Realm once at construction, and each reload turns them into rows through the inherited
 * getRowsFor.
 */
package models.view_models.profile.offers

import android.os.Bundle
import io.realm.Realm
import managers.offers.PromotionManager
import models.realm.DealRealmModel
import utilities.LogUtils
import utilities.extensions.TAG

class SavedOffersViewAllViewModel(
    arguments: Bundle?,
) : SavedOffersViewModel() {

    val title = arguments?.getString("TITLE_BUNDLE_KEY") ?: run {
        LogUtils.p(
            LogUtils.Level.WTF,
            TAG,
            "Cannot find title from the fragment bundle. This should not be possible. Please call newInstance to init the fragment."
        )
        ""
    }
    private val offers = (arguments?.getStringArrayList("OFFERS_BUNDLE_KEY") ?: run {
        LogUtils.p(
            LogUtils.Level.WTF,
            TAG,
            "Cannot find offerIds from the fragment bundle. This should not be possible. Please call newInstance to init the fragment."
        )
        arrayListOf<String>()
    }).run {
        // Ids with no matching deal are dropped, and copyFromRealm detaches each result so it
        // stays usable after use closes the Realm.
        Realm.getDefaultInstance().use { realm ->
            mapNotNull { offerId ->
                realm.where(DealRealmModel::class.java)
                    .equalTo("id", offerId)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
        }
    }

    override fun reload() {
        buildRows(offers)
    }

    private fun buildRows(offers: List<DealRealmModel>) {
        // Only the first offer decides whether the list counts as active, and an empty list counts
        // as active.
        val isSingleOfferActive = offers.firstOrNull()?.let { !PromotionManager.isExpired(it) } ?: true
        getRowsFor(isSingleOfferActive, offers, true).let {
            // The first row returned by getRowsFor is discarded.
            rows = it.drop(1)
        }
    }
}
