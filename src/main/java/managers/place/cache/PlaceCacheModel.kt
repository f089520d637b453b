/*
 * Holds an ordered list of place ids for the current user, stored as JSON in SharedPreferences in
 * a file named by userDefaultKey. setup has to run first so the list is loaded. Subclasses change
 * items and then call save. getAll turns the ids into detached StoreRealmModel copies.
 */
package managers.place.cache

import android.content.Context

import com.google.gson.Gson

import io.realm.Realm

import kotlin.io.use

import managers.UserProfile

import models.realm.StoreRealmModel

import utilities.LogUtils
import utilities.extensions.TAG

open class PlaceCacheModel {
    private val gson = Gson()
    protected var items = arrayListOf<String>()
        private set

    /**
     * This is read from Realm on every access, so the preference file name follows whatever user
     * UserProfile.fetchUser returns at that moment.
     */
    protected val userId: String
        get() {
            Realm.getDefaultInstance().use { realm -> return UserProfile.fetchUser(realm).id }
        }
    open val userDefaultKey: String
        get() {
            LogUtils.p(LogUtils.Level.WTF, this.TAG, "Please override userDefaultKey when implement PlaceCacheModel")
            return ""
        }

    open fun setup(context: Context) {
        load(context)
    }

    /**
     * Keeps the order of items and skips ids that have no matching store in Realm; copyFromRealm
     * returns unmanaged copies that stay usable after the Realm instance closes.
     */
    fun getAll(): List<StoreRealmModel> {
        val models = ArrayList<StoreRealmModel>()
        Realm.getDefaultInstance().use { realm ->
            for (item in items) {
                val model = realm.where(StoreRealmModel::class.java).equalTo("id", item).findFirst()
                if (model != null)
                    models.add(realm.copyFromRealm(model))
            }
        }
        return models
    }

    protected fun take(num: Int) {
        items = ArrayList(items.take(num))
    }

    open fun add(context: Context, placeId: String) {
        items.add(placeId)
        save(context)
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background,
     * so save returns without waiting.
     */
    protected fun save(context: Context) {
        with(context.getSharedPreferences(userDefaultKey, Context.MODE_PRIVATE).edit()) {
            putString(CACHED_KEY, gson.toJson(items))
            apply()
        }
    }

    private fun load(context: Context) {
        val cached = context.getSharedPreferences(userDefaultKey, Context.MODE_PRIVATE).getString(CACHED_KEY, null)
        // With nothing cached for this user, the list starts empty (not the last user's items).
        items = if (cached != null) gson.fromJson(cached, ArrayList<String>().javaClass) else arrayListOf()
    }

    companion object {
        const val CACHED_KEY = "CACHED_KEY"
    }
}
