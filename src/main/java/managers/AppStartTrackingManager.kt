/*
 * Counts app starts in shared preferences and keeps an in-memory copy after the first read, so
 * later getStartCount calls skip storage.
 */
package managers

import android.content.Context

object AppStartTrackingManager {
    const val SHARED_PREF_KEY = "APP_START_SHARED_PREF"
    const val START_COUNT_KEY = "START_COUNT_KEY"

    /**
     * Null until the first read, write or reset fills it.
     */
    private var cachedStartCount: Int? = null

    fun getStartCount(context: Context): Int {
        if (cachedStartCount != null) {
            return cachedStartCount!!
        }

        val pref = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        val count = pref.getInt(START_COUNT_KEY, 0)
        cachedStartCount = count
        return cachedStartCount!!
    }

    fun addCount(context: Context) {
        val pref = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // getStartCount runs before the cache increment below, so the cache is non-null there.
        // apply writes to disk asynchronously, while the in-memory count changes at once, for
        // example from 4 to 5.
        pref.edit().putInt(START_COUNT_KEY, getStartCount(context) + 1).apply()
        cachedStartCount = cachedStartCount!!.plus(1)
    }

    fun reset(context: Context) {
        val pref = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        pref.edit().putInt(START_COUNT_KEY, 0).apply()
        // Both the cache and the stored value become 0, so the next getStartCount returns 0
        // without reading storage.
        cachedStartCount = 0
    }
}
