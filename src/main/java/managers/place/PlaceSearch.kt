/*
 * Runs store searches for a typed keyword and keeps each query's result so that the map shows the
 * newest query that already has one. searchAsync tries, in order, a one-character prefix match, a
 * store-type keyword match, and then a background geocoding lookup that falls back to a
 * name-contains search. Each path appends its query to tmpSearchQuerys and stores its sorted
 * result in tmpSearchAsyncResultMap. Results are exposed only after confirmSearch sets
 * isSearching, and from then on each new result confirms again and posts PLACE_SEARCHED. setup
 * must run before any location search, and clearSearch drops every stored query and result.
 */
package managers.place

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Handler
import android.os.Looper

import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

import managers.InAppObserverManager

import models.realm.StoreRealmModel

import presentation.activities.main.MainActivity

import utilities.LogUtils
import utilities.extensions.TAG

class PlaceSearch {
    companion object {
        const val MAX_LOC_DISTANCE = 20000f // determine the search when user search for a location, the unit is 1m. 20000m / 1000 ~ 20km
        /**
         * Size of the background pool for geocoding lookups; up to six can run at once, so a later
         * query may finish before an earlier one.
         */
        const val CONCURRENT_SEARCH_POOL = 6
    }

    private val coreFilter: PlaceSearchCoreFilter = PlaceSearchCoreFilter()
    private val coreSort: PlaceSearchCoreSort = PlaceSearchCoreSort()
    /**
     * The threads are daemons, so running lookups do not stop the runtime from exiting.
     */
    private val searchExecutor: ExecutorService = Executors.newFixedThreadPool(CONCURRENT_SEARCH_POOL, ThreadFactory { r -> Thread(r).apply { isDaemon = true } })
    private lateinit var geoCoder: Geocoder


    // ------------------------------------------------------------------------
    // Shared Variables - For flags and search Result
    // ------------------------------------------------------------------------

    // Written by the search threads and read on the main thread, so every access is synchronized.
    private var tmpSearchAsyncResultMap: MutableMap<String, List<StoreRealmModel>?> = Collections.synchronizedMap(HashMap())
    /**
     * Queries in the order they were issued, duplicates included; the last entry is the current
     * query even while its result is pending.
     */
    private var tmpSearchQuerys: ArrayList<String> = ArrayList()

    // result of the latest query that already has a result
    val tmpSearchResult: List<StoreRealmModel>?
        get() = tmpSearchQuerys.asReversed().find { tmpSearchAsyncResultMap.containsKey(it) }.let { if (it != null) tmpSearchAsyncResultMap[it] else emptyList() }

    // flag to decide if the map needs to focus on a location
    var isFocusToLocationNeeded = false

    // flag to decide if all markers need to be drawn again
    var isReloadNeeded = false

    // flag indicates if search mode is in processing
    val isSearching: AtomicBoolean = AtomicBoolean(false)

    /**
     * Used by the paths that have a result at once; the query is appended before the result is
     * stored, so tmpSearchResult treats it as the newest.
     */
    private fun logSyncTmpSearchResult(context: Context, query: String, result: List<StoreRealmModel>?) {
        tmpSearchQuerys.add(query)
        setResultWithSort(context, query, result)
    }

    /**
     * A null result is stored unsorted; for example the empty keyword stores "" mapped to null, so
     * tmpSearchResult and getSearchResult return null for that query.
     */
    private fun setResultWithSort(context: Context, query: String, result: List<StoreRealmModel>?) {
        if (result == null) {
            tmpSearchAsyncResultMap.put(query, result)
            return
        }
        tmpSearchAsyncResultMap.put(query, coreSort.apply(context, result)) // sort result to user location if available
        LogUtils.p(LogUtils.Level.D, TAG, "Dana Search - Set result. Result size: ${result.size}, isSearching: $isSearching")
        // While a search is confirmed, each stored result, including those from pool threads,
        // calls confirmSearch again so observers redraw with it.
        if (isSearching.get()) confirmSearch() // update when add new partial result
    }

    private fun clearTmpSearch() {
        tmpSearchQuerys.clear()
        tmpSearchAsyncResultMap.clear()
    }

    // used to get search result
    fun getSearchResult(): List<StoreRealmModel>? = if (isSearching.get()) tmpSearchResult else null

    /**
     * Gives the last issued query even if its result has not arrived; gives "" when none was
     * issued.
     */
    fun getSearchQuery(): String = tmpSearchQuerys.lastOrNull() ?: ""

    // needs to call this function before doing anything
    fun setup(activity: MainActivity) { geoCoder = Geocoder(activity) }

    /**
     * Any confirmed search is cancelled first, so results stay hidden until confirmSearch runs
     * again; complete runs at once on the local paths and is posted to the main looper on the
     * location path.
     */
    fun searchAsync(context: Context, keyword: String?, complete: (() -> Unit)? = null) {
        LogUtils.p(LogUtils.Level.D, TAG, "Dana Search - Init search keyword: $keyword")

        if (isSearching.get()) {
            LogUtils.p(LogUtils.Level.D, TAG, "Cancel search result")
            isSearching.set(false)
        }

        if (keyword.isNullOrEmpty()) {
            logSyncTmpSearchResult(context, "", null)
            complete?.invoke()
            return
        }

        // Each local check returns true only when it found stores; otherwise the keyword falls
        // through to the next check.
        if (searchForOneCharOnlyIfNeeded(context, keyword)) {
            complete?.invoke()
            return
        }

        if (searchForStoreTypeIfNeeded(context, keyword)) {
            complete?.invoke()
            return
        }

        searchForLocationAsync(context, keyword, complete)
    }

    /**
     * Exposes the stored results and sets isReloadNeeded so that all markers are drawn again.
     */
    fun confirmSearch() {
        isSearching.set(true)
        LogUtils.p(LogUtils.Level.D, TAG, "Dana Search - Confirmed. Result size: ${getSearchResult()?.size}")

        isReloadNeeded = true
        InAppObserverManager.post(InAppObserverManager.Type.PLACE_SEARCHED) // Confirm
    }

    /**
     * Sets both flags so observers redraw every marker and refocus the map after PLACE_SEARCHED.
     */
    fun clearSearch() {
        isSearching.set(false)

        isReloadNeeded = true
        isFocusToLocationNeeded = true
        clearTmpSearch() // also discard all search history

        InAppObserverManager.post(InAppObserverManager.Type.PLACE_SEARCHED) // Confirm
    }


    // ------------------------------------------------------------------------
    // Local Serach (using Cose-Filter function)
    // ------------------------------------------------------------------------

    private fun searchForOneCharOnlyIfNeeded(context: Context, keyword: String): Boolean =
        if (keyword.count() == 1) {
            // Example: with "b" this keeps stores whose lowercase name starts with "b"; if none
            // match, the keyword goes on to the store-type check.
            coreFilter.startWith(keyword).also {
                if (it.isNotEmpty()) {
                    logSyncTmpSearchResult(context, keyword, it)
                    return true
                }
            }
            false
        } else false

    /**
     * Gives false when the keyword names no type or when no store has that type.
     */
    private fun searchForStoreTypeIfNeeded(context: Context, keyword: String): Boolean = coreFilter.storeTypeFromKeyword(keyword)?.let {
        coreFilter.byType(it).apply {
            if (this.isNotEmpty()) {
                logSyncTmpSearchResult(context, keyword, this)
                return true
            }
        }
        false
    } ?: false

    private fun searchForLocationAsync(context: Context, keyword: String, complete: (() -> Unit)?) {
        // The query is appended before the lookup is submitted, so until it finishes
        // tmpSearchResult keeps showing the newest earlier query that has a result.
        tmpSearchQuerys.add(keyword)
        searchExecutor.submit(Runnable {
            // Runs on a pool thread because the geocoder call blocks.
            getSearchLocation(keyword)?.let { location ->
               // Update search results
                setResultWithSort(context, keyword, coreFilter.byLocation(location, MAX_LOC_DISTANCE))
                // The callback is posted to the main looper so the caller gets it on the UI
                // thread.
                Handler(Looper.getMainLooper()).post { complete?.invoke() }
            } ?: run {
                // Reached when geocoding finds no match or throws IOException; the search then
                // matches store names containing the keyword.
                LogUtils.p(LogUtils.Level.D, TAG, "Dana Search location - no result found for: $keyword, doing store name contains search.")
                setResultWithSort(context, keyword, coreFilter.contains(keyword))
                tmpSearchAsyncResultMap.put(keyword, coreFilter.contains(keyword))
                Handler(Looper.getMainLooper()).post { complete?.invoke() }
            }
        })
    }

    /**
     * Uses only the first geocoder match and returns null on no match or IOException; if setup has
     * not run, reading geoCoder throws UninitializedPropertyAccessException.
     */
    private fun getSearchLocation(keyword: String): Location? {
        var res: Location? = null
        try {
            geoCoder.getFromLocationName(keyword, 1)?.let { list ->
                if (list.isNotEmpty()) {
                    list.first().let { addr ->
                        LogUtils.p(LogUtils.Level.D, TAG, "Dana Search - get search location: $keyword, location (latitude, longitude) = (${addr.latitude}, ${addr.longitude}")
                        res = Location("")
                        res!!.latitude = addr.latitude.toDouble()
                        res!!.longitude = addr.longitude.toDouble()
                    }
                }
            }
        } catch (e: IOException) { LogUtils.p(LogUtils.Level.E, TAG, "Cannot get location from geoCoder. keyword: $keyword")}
        return res
    }
}
