/*
 * Filters the full store list from PlaceManager by store-type keyword, by distance from a point,
 * or by a substring or prefix of the store name. Every call reads all stores again and returns a
 * new filtered list. The name filters lowercase both sides, so they ignore case.
 */
package managers.place

import android.location.Location

import com.dalnorio.kcpui.maps.PlaceListAdapterModel.StoreType

import kotlin.math.abs

import models.realm.StoreRealmModel

class PlaceSearchCoreFilter {
    private fun getAllStores(): List<StoreRealmModel> = PlaceManager.getAllStores()

    // -----------------------------------------------------------------------
    // StoreType
    // -----------------------------------------------------------------------

    private val storeTypeFilterKeywordsDict: Map<StoreType, List<String>> =
            mapOf(Pair(StoreType.LOWES, listOf("lowe", "lowe'", "lowe's", "lowes")),
                    Pair(StoreType.RONA, listOf("rona")),
                    Pair(StoreType.RENODEPOT, listOf("reno", "reno-depot", "réno", "réno-dépôt")))

    // StoreType that the keyword filter specifies.
    fun storeTypeFromKeyword(keyword: String): StoreType? {
        // The lowercased keyword must equal a listed entry exactly, so a partial word that is not
        // listed gives null; the first matching type in map order wins.
        storeTypeFilterKeywordsDict.forEach { (k, v) -> if (v.contains(keyword.toLowerCase())) return k}
        return null
    }

    // Filter the stores by StoreType
    fun byType(type: StoreType): List<StoreRealmModel> = getAllStores().filter { it.storeType == type }

    // -----------------------------------------------------------------------
    // Location Filter
    // -----------------------------------------------------------------------

    // Filter the store by maximmum distance from a specific point
    fun byLocation(location: Location, maxDistance: Float): List<StoreRealmModel> = getAllStores().filter {
        // Builds a Location for each store so that distanceTo gives meters; a store is kept when
        // within maxDistance, e.g. 20000f keeps stores up to 20 km away.
        val storeLocation = Location("")
        storeLocation.latitude = it.latitude
        storeLocation.longitude = it.longitude
        abs(storeLocation.distanceTo(location)) <= maxDistance
    }

    // -----------------------------------------------------------------------
    // String Filter - Filter the store does contain(startWith) the specific keyword
    // -----------------------------------------------------------------------

    fun contains(keyword: String): List<StoreRealmModel> = getAllStores().filter { it.name.toLowerCase().contains(keyword.toLowerCase()) }
    /**
     * Used by PlaceSearch only for single-character keywords.
     */
    fun startWith(keyword: String): List<StoreRealmModel> = getAllStores().filter { it.name.toLowerCase().startsWith(keyword.toLowerCase()) }

}
