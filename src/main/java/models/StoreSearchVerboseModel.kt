/*
 * Throttles search-as-you-type. Each text change goes to searchVerbose, which either searches at
 * once or posts a delayed re-check, so a search runs at most about every 500 ms. A keyword that is
 * replaced before its re-check is dropped.
 */
package models

import android.os.Handler
import kotlin.math.abs

class StoreSearchVerboseModel(val delegate: StoreSearchVerboseDelegate) {

    companion object {
        const val MIN_SEARCH_INTERVAL = 500L
    }

    private var queryTextChangedTimestamp: Long? = null
    private var currentKeyword: String? = null

    private fun canSearch(keyword: String?): Boolean {
        if (keyword != currentKeyword) {
            return false
        }
        val timestamp = queryTextChangedTimestamp ?: return true
        val since = System.currentTimeMillis() - timestamp
        return abs(since) >= MIN_SEARCH_INTERVAL
    }

    fun searchVerbose(keyword: String) {
        currentKeyword = keyword

        if (keyword.isEmpty()) {
            delegate.search(keyword)
        } else if (canSearch(keyword)) {
            queryTextChangedTimestamp = System.currentTimeMillis()
            delegate.search(keyword)
        } else {
            // Delay the search and check the conditions again.
            queryTextChangedTimestamp = System.currentTimeMillis()
            // Typing "a" at 0 ms searches at once; typing "ab" at 200 ms and "abc" at 400 ms posts
            // re-checks at 701 and 901 ms. The first re-check is dropped because "ab" is no longer
            // current; the second sees 501 ms elapsed and searches "abc".
            Handler().postDelayed({
                if (canSearch(keyword)) {
                    delegate.search(keyword)
                }
            }, MIN_SEARCH_INTERVAL + 1L)
        }
    }

    fun immediateSent() {
        val keyword = currentKeyword ?: return
        // Clearing currentKeyword makes every pending delayed re-check fail, so the keyword is not
        // searched twice.
        currentKeyword = null
        delegate.search(keyword) // Prevent any keyword is lost.
    }
}
