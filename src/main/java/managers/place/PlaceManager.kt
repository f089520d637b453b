/*
 * Acts as the entry point for store data: it keeps every store copied from the default Realm, and
 * stores applies the search result first, falling back to all stores, then the type filter. setup
 * loads the cache before wiring the recent, favourite and search helpers.
 */
package managers.place

import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import io.realm.Realm
import managers.place.cache.FavoritePlaces
import managers.place.cache.RecentVisitedPlaceStack
import managers.place.requests.GetAllStoresRequest
import models.realm.StoreRealmModel
import presentation.activities.main.MainActivity

object PlaceManager {

    private val request: GetAllStoresRequest = GetAllStoresRequest()
    val filter = PlaceFilter()
    val search = PlaceSearch()
    val recent = RecentVisitedPlaceStack()
    val favorite = FavoritePlaces()

    private var allStores: List<StoreRealmModel> = listOf()
    val stores: List<StoreRealmModel>
        get() {
            val result = search.getSearchResult() ?: allStores
            return filter.filter(result)
        }

    val isReloadNeeded: Boolean
        get() {
            // Reading this consumes both flags, so it reports true once and then false until a
            // filter or search change sets them again.
            val reloadNeeded = filter.isReloadNeeded || search.isReloadNeeded
            filter.isReloadNeeded = false
            search.isReloadNeeded = false
            return reloadNeeded
        }
    val isFocusToLocationNeeded: Boolean
        get() {
            val focusNeeded = filter.isFocusToLocationNeeded || search.isFocusToLocationNeeded
            filter.isFocusToLocationNeeded = false
            search.isFocusToLocationNeeded = false
            // Focus is reported only while no search runs, though both flags are cleared either
            // way.
            return focusNeeded && !search.isSearching.get()
        }

    fun getAllStores(): List<StoreRealmModel> {
        return allStores
    }

    fun setup(context: MainActivity) {
        reloadStoresFromCache()
        recent.setup(context)
        favorite.setup(context)
        search.setup(context)
    }

    fun getAllStoresRequest(complete: ((String?) -> Unit)? = null) {
        request.getAllStores {
            reloadStoresFromCache()
            complete?.invoke(it)
        }
    }

    fun filterStore(type: PlaceListAdapterModel.StoreType) {
        // The empty reset raises the focus flag before the single-type selection replaces the map.
        filter.reset()
        if (search.isSearching.get()) {
            search.clearSearch()
        }
        filter.reset(hashMapOf(type to true))
    }

    fun reloadStoresFromCache() {
        Realm.getDefaultInstance().use { realm ->
            allStores = realm.copyFromRealm(realm.where(StoreRealmModel::class.java).findAll())
        }
    }
}
