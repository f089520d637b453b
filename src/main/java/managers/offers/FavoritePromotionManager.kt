/*
 * Keeps a favourite flag per promotion id as a boolean in a private shared-preferences file, and
 * setup must run before any other call.
 */
package managers.offers

import android.content.Context
import android.content.SharedPreferences
import presentation.activities.main.MainActivity

class FavoritePromotionManager {

    /**
     * Stays null until setup runs, so isFavorite answers false and setFavorite does nothing before
     * then.
     */
    private var prefs: SharedPreferences? = null

    fun setup(activity: MainActivity) {
        prefs = activity.getSharedPreferences(SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE)
    }

    fun isFavorite(id: String): Boolean {
        return prefs?.getBoolean(id, false) ?: false
    }

    fun setFavorite(id: String, isFavorite: Boolean) {
        prefs?.edit()
                ?.putBoolean(id, isFavorite)
                ?.apply()
    }

    companion object {
        const val SHARED_PREFERENCE_KEY = "FAVORITE_PROMOTIONS"
    }
}
