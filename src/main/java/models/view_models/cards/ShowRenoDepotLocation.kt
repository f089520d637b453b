/*
 * Implements a no-argument callback that filters stores down to RENODEPOT entries, then presents
 * the LOCATION screen through the MainActivity's navigation manager.
 */
package models.view_models.cards

import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import managers.place.PlaceManager
import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager

internal class ShowRenoDepotLocation(private val context: MainActivity) : () -> Unit {
    override fun invoke() {
        // show reno depot stores only
        PlaceManager.filterStore(PlaceListAdapterModel.StoreType.RENODEPOT)

        // Navigation starts only after filterStore has returned.
        context.navigationManager.present(NavigationManager.OrderedNavigationType.LOCATION)
    }
}
