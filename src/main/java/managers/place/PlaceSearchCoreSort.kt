/*
 * Orders search results by distance from the user when location permission is granted and a
 * current location is available, and alphabetically by name otherwise. Either way a new list is
 * returned and the input list is left as it is.
 */
package managers.place

import android.content.Context
import android.location.Criteria
import android.location.Location

import com.dalnorio.kcpui.maps.KCPMapView

import java.util.Collections
import java.util.Comparator

import models.realm.StoreRealmModel

class PlaceSearchCoreSort {

    fun apply(context: Context, stores: List<StoreRealmModel>): List<StoreRealmModel> {
        if (KCPMapView.locationPermissionsGranted(context)) { // user location
            KCPMapView.getCurrentUserLocation(context, Criteria())?.let { currentUserLocation ->
                val stores2 = stores.toMutableList()
                // Sorts a mutable copy because the input is a read-only List.
                Collections.sort(stores2, DistanceComparator(context, currentUserLocation!!).getComparator())
                return stores2
            }
        }

        // Used when permission is missing or no current location is returned.
        return stores.sortedBy { it.name }
    }

    // Helper class to support sorting stores by their distance to the user current location.
    class DistanceComparator(context: Context, currentLocation: Location) {
        val currentLocation: Location = currentLocation

        /**
         * Compares each store's distance in meters to the current location, so nearer stores come
         * first and equal distances give 0; every store's location must be non-null.
         */
        fun getComparator(): Comparator<StoreRealmModel> =
                Comparator<StoreRealmModel> { p0, p1 ->
                    var first = p0.location!!.distanceTo(currentLocation).toDouble()
                    var second = p1.location!!.distanceTo(currentLocation).toDouble()
                    when {
                        first == second -> 0
                        first - second < 0 -> -1
                        else -> 1
                    }
                }
    }
}
