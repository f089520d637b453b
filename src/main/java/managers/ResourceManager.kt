/*
 * Hands this app's deal placeholder images, favorite heart icons and deal date strings to
 * PromotionsResources, where shared promotions code reads them; only reads that happen after
 * `setup` runs see these values.
 */
package managers

import com.dalnorio.utilities.PromotionsResources
import com.zenmetix.contractorrewards.R

class ResourceManager {
    fun setup() {
        PromotionsResources.setDefaultDealImageIDs(
                R.drawable.deal_placeholder_rect,
                R.drawable.deal_placeholder_square)

        // The filled heart is used for a favorite deal and the outline heart for the empty state.
        PromotionsResources.favoriteDrawable =
                com.dalnorio.kcpui.R.drawable.heart_active

        PromotionsResources.favoriteDrawableEmpty =
                com.dalnorio.kcpui.R.drawable.heart

        PromotionsResources.deals_list_expires_prefix =
                R.string.deals_list_expires_prefix

        PromotionsResources.deals_time_stamp_until =
                R.string.deals_time_stamp_until

        PromotionsResources.deals_time_stamp_ends_tomorrow =
                R.string.deals_time_stamp_ends_tomorrow

        PromotionsResources.deals_time_stamp_ends_today =
                R.string.deals_time_stamp_ends_today
    }
}
