/*
 * Builds the row list for a saved-offers screen. reload reads favorite depth-2 deals for the
 * selected banner from Realm and splits them into active and recently expired groups. Each group
 * becomes a header row plus list or grid offer rows, with a divider between the groups, and then
 * fragmentListener is told to redraw. switch changes the banner and reloads, and the rows carry
 * click lambdas that take a MainActivity and navigate to deal details or a view-all screen.
 */
package models.view_models.profile.offers

import androidx.annotation.StringRes

import com.zenmetix.contractorrewards.R

import io.realm.Realm

import managers.offers.PromotionManager

import models.realm.DealRealmModel

import presentation.activities.main.MainActivity
import presentation.fragments.DealDetailsFragment
import presentation.fragments.DealsFragment
import presentation.fragments.profile.offers.SavedOffersViewAllFragment
import presentation.interfaces.FragmentLoadingListener

import utilities.LogUtils
import utilities.extensions.currencyDisplay
import utilities.extensions.TAG

open class SavedOffersViewModel {

    enum class SavedOffersType {
        LOWES,
        RONA,
        RENODEPOT;

        @get:StringRes val displayId: Int
            get() = when (this) {
                LOWES -> R.string.deals_list_tab_show_lowes
                RONA -> R.string.deals_list_tab_show_rona
                RENODEPOT -> R.string.deals_list_tab_show_reno_depot
            }

        /**
         * Compared with the parent model's bannerCode when deals are fetched, so each value must
         * match the banner codes stored in Realm.
         */
        val bannerCode: String
            get() = when (this) {
                LOWES -> "LOWES"
                RONA -> "RONA"
                RENODEPOT -> "RENODEPOT"
            }
    }

    enum class ViewType {
        SECTION_HEADER,
        LIST_OFFER,
        GRID_OFFER,
        DIVIDER;
    }

    /**
     * Each subclass fixes its own viewType, so a consumer can choose a layout from viewType alone.
     */
    sealed class Row(val viewType: ViewType) {
        class SectionHeaderRow(
                @StringRes val sectionHeaderResId: Int,
                val count: Int,
                val isViewAllShown: Boolean,
                val viewAllClickAction: (activity: MainActivity) -> Unit
        ) : Row(ViewType.SECTION_HEADER)

        /**
         * isAlpha is true for expired offers.
         */
        class ListOfferRow(
                val isAlpha: Boolean,
                val imageUrl: String,
                val title: String,
                val clickAction: (activity: MainActivity) -> Unit
        ) : Row(ViewType.LIST_OFFER)

        class GridOfferRow(
                val isAlpha: Boolean,
                val imageUrl: String,
                val saleTitle: String?,
                val productName: String?,
                val price: String?,
                val crossOutPrice: String?,
                val clickAction: (activity: MainActivity) -> Unit
        ) : Row(ViewType.GRID_OFFER)

        class DividerRow : Row(ViewType.DIVIDER)
    }

    var fragmentListener: FragmentLoadingListener? = null

    var selected: SavedOffersType = SavedOffersType.LOWES
        private set

    var rows: List<Row> = emptyList()
        protected set

    /**
     * Choosing the banner that is already selected does nothing, so there is no reload and no
     * redraw.
     */
    fun switch(type: SavedOffersType) {
        if(selected != type) {
            selected = type
            reload()
        }
    }

    /**
     * The title joins the banner label and the section label, with the first word lowercased and
     * then capitalized. All offer ids are passed on, not only the first DISPLAY_VIEW_ALL_LIMIT
     * shown in the section.
     */
    private fun viewAllButtonClicked(isActive: Boolean, activity: MainActivity, offers: List<DealRealmModel>) {
        val sectionToken = activity.getString(selected.displayId).toLowerCase()
        val expiredToken = if(isActive) R.string.saved_offers_title else R.string.expired_offers

        val title = "${sectionToken.capitalize()} ${activity.getString(expiredToken)}"

        activity.navigationManager.present(
                SavedOffersViewAllFragment.newInstance(
                        title,
                        offers.map { it.id }
                )
        )
    }

    fun dealClicked(activity: MainActivity, dealId: String) {
        activity.navigationManager.present(DealDetailsFragment.newInstance(dealId))
    }

    /**
     * Rows are rebuilt before the listener is notified, so the redraw reads the new rows.
     */
    open fun reload() {
        buildRows(
                getSavedOffersFromRealm(selected)
        )
        fragmentListener?.reloadViewOnly()
    }

    // Favorite deals at depth 2 whose parent belongs to the given banner, copied out of Realm
    private fun getSavedOffersFromRealm(type: SavedOffersType): List<DealRealmModel> = Realm.getDefaultInstance().use {
        val listWithType = it.where(DealRealmModel::class.java)
                .equalTo(DealRealmModel.DEPTH_KEY, 2)
                .findAll()
                .sort(DealRealmModel.SORT_ORDER_KEY)
                .filter { model -> model.isFavorite }
                .filter { item -> item.parentRealmModel.bannerCode == type.bannerCode }
        // The Realm instance is closed when use ends, so the results are copied into unmanaged
        // objects that stay readable afterwards.
        it.copyFromRealm(listWithType)
    }

    private fun buildRows(offers: List<DealRealmModel>) {
        // An offer for which isExpiredTwoWeeks is true is in neither list and is not shown at all.
        val savedOffers = filterSavedOffersWithActiveOnly(offers)
        val expiredOffers = filterSavedOffersWithExpiredOnly(offers)

        // The active section lists every offer, with no view-all button, only when there is no
        // expired section.
        val savedOffersRow = getRowsFor(
                isActive = true,
                rawOffers = savedOffers,
                isExpand = expiredOffers.isEmpty())
        val expiredOffersRow = getRowsFor(
                isActive = false,
                rawOffers = expiredOffers,
                isExpand = false)
        val dividerListRow = listOf (Row.DividerRow())

        // When both groups are empty there are no headers either. When only active offers exist,
        // the divider and the expired section are both left out.
        rows = if (savedOffers.isEmpty() && expiredOffers.isEmpty()) {
            emptyList()
        } else {
            listOfNotNull(
                    savedOffersRow,
                    dividerListRow.takeIf { expiredOffers.isNotEmpty() },
                    expiredOffersRow.takeIf { expiredOffers.isNotEmpty() })
                    .flatten()
        }
    }

    private fun filterSavedOffersWithActiveOnly(savedOffers: List<DealRealmModel>) = savedOffers
            .filter { !PromotionManager.isExpired(it) }

    private fun filterSavedOffersWithExpiredOnly(savedOffers: List<DealRealmModel>) = savedOffers
            .filter { PromotionManager.isExpired(it) && !PromotionManager.isExpiredTwoWeeks(it) }

    protected fun getRowsFor(isActive: Boolean, rawOffers: List<DealRealmModel>, isExpand: Boolean): List<Row> {

        // For example, with 7 offers and isExpand false, 5 rows are shown, view-all is enabled and
        // the header count stays 7.
        val isViewAllActivated = (!isExpand) && (rawOffers.size > DISPLAY_VIEW_ALL_LIMIT)
        val offers = if (isViewAllActivated) rawOffers.take(DISPLAY_VIEW_ALL_LIMIT) else rawOffers

        val sectionHeaderRow = listOf(Row.SectionHeaderRow(
                sectionHeaderResId = if (isActive) R.string.saved_offers_title else R.string.expired_offers,
                count = rawOffers.size,
                isViewAllShown = isViewAllActivated,
                viewAllClickAction = { viewAllButtonClicked(isActive, it, rawOffers) }
        ))

        val offerRows = offers.mapNotNull {
            // FLYER and LIST both map to list rows. CAROUSEL and any unrecognized style give null
            // and are dropped by mapNotNull, which also leaves them out of the rows but not out of
            // the header count.
            val optionalRow: Row? = when(DealsFragment.DISPLAY_STYLE.byValue(it.parentRealmModel.displayStyle)) {
                DealsFragment.DISPLAY_STYLE.FLYER,
                DealsFragment.DISPLAY_STYLE.LIST -> Row.ListOfferRow(
                        isAlpha = !isActive,
                        imageUrl = it.imageUrl,
                        title = it.title,
                        clickAction = { activity -> if (isActive) dealClicked(activity, it.id) }
                )
                DealsFragment.DISPLAY_STYLE.GRID -> Row.GridOfferRow(
                        isAlpha = !isActive,
                        imageUrl = it.imageUrl,
                        saleTitle = it.title.toUpperCase(),
                        productName = it.subTitle,
                        price = (it.salePriceCents ?: it.originalPriceCents)?.currencyDisplay,
                        crossOutPrice = (if (it.salePriceCents == null) null else it.originalPriceCents)
                                ?.currencyDisplay,
                        clickAction = { activity -> if (isActive) dealClicked(activity, it.id) })
                DealsFragment.DISPLAY_STYLE.CAROUSEL -> {
                    LogUtils.p(LogUtils.Level.WTF, this.TAG, "This display style is currently not supported.")
                    null
                }
                null -> null
            }
            optionalRow
        }
        // The header always comes first and is kept even when every offer row was dropped.
        return listOf(sectionHeaderRow, offerRows).flatten()
    }

    companion object {
        /**
         * This is the most offer rows a section shows before it switches to a view-all button.
         */
        const val DISPLAY_VIEW_ALL_LIMIT = 5
    }
}
