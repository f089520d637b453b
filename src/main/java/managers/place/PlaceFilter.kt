/*
 * Holds a per-store-type on/off selection and narrows a store list to the selected types, passing
 * the list through unchanged when no type is on. reset swaps in a whole new selection, marks a
 * reload (and a map refocus when the new map is empty) and posts PLACE_FILTERED, while toggle
 * flips one type without posting.
 */
package managers.place

import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import managers.InAppObserverManager
import models.realm.StoreRealmModel

class PlaceFilter {
    var isFocusToLocationNeeded: Boolean = false
    var isReloadNeeded: Boolean = false

    var filterMap = hashMapOf<PlaceListAdapterModel.StoreType, Boolean>()
        private set

    val isFiltering
        get() = filterMap.values.any { it }

    val filterIndicator: String
        get() = filterMap.values.filter { it }.count().toString()

    fun isFilter(type: PlaceListAdapterModel.StoreType): Boolean {
        // Unseen types are stored as false, so even a read adds a key to the map.
        return filterMap.getOrPut(type) { false }
    }

    fun reset(newMap: HashMap<PlaceListAdapterModel.StoreType, Boolean> = hashMapOf()) {
        if (newMap.isEmpty()) {
            isFocusToLocationNeeded = true
        }
        isReloadNeeded = true
        filterMap = newMap

        InAppObserverManager.post(InAppObserverManager.Type.PLACE_FILTERED)
    }

    fun toggle(type: PlaceListAdapterModel.StoreType) {
        filterMap[type] = !isFilter(type)
    }

    fun filter(allStores: List<StoreRealmModel>): List<StoreRealmModel> {
        return if (filterMap.values.any { it })
            allStores.filter { isFilter(it.storeType) }
        else
            allStores
    }
}
