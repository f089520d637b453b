/*
 * Keeps a per-user set of favorite place ids on top of PlaceCacheModel's saved list. setup loads
 * the saved list, adds stores marked favorite in Realm, and saves. toggle and setFavorite change
 * membership and save on every call.
 */
package managers.place.cache

import android.content.Context

import io.realm.Realm

import kotlin.io.use

import models.realm.StoreRealmModel

class FavoritePlaces : PlaceCacheModel() {
    override val userDefaultKey: String
        get() {
            return userId + "FAV_PLACES"
        }

    override fun setup(context: Context) {
        super.setup(context)
        // Runs after super.setup so the Realm favorites are merged into the loaded list instead of
        // being overwritten by it; the contains check keeps ids unique.
        upgradeFromStoreRealmModelPropertyStoreFavoriteSystem(context)
    }

    // Carries stores flagged as favorite in Realm over into this cache
    private fun upgradeFromStoreRealmModelPropertyStoreFavoriteSystem(context: Context) {
        Realm.getDefaultInstance().use { realm ->
            val s = realm.where(StoreRealmModel::class.java).findAll()
            for (sm in s) {
                if (sm.isFavorite && !items.contains(sm.id))
                    items.add(sm.id)
            }
        }
        save(context)
    }

    fun toggle(context: Context, placeId: String) {
        if (items.contains(placeId))
            items.remove(placeId)
        else
            items.add(placeId)
        save(context)
    }

    /**
     * Setting true on an id already present, or false on one that is absent, leaves the list
     * unchanged but still saves.
     */
    fun setFavorite(context: Context, placeId: String, isFavorite: Boolean) {
        if (isFavorite) {
            if (!items.contains(placeId))
                items.add(placeId)
        } else {
            if (items.contains(placeId))
                items.remove(placeId)
        }
        save(context)
    }

    fun isFavorite(placeId: String): Boolean {
        return items.contains(placeId)
    }
}
