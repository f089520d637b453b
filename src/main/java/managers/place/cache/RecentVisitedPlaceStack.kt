/*
 * Keeps the three most recently added place ids, newest first, saved per user.
 */
package managers.place.cache

import android.content.Context

class RecentVisitedPlaceStack : PlaceCacheModel() {
    override val userDefaultKey: String
        get() {
            return userId + "RECENT_VISITED_PLACE"
        }

    override fun add(context: Context, placeId: String) {
        addOrMoveToTop(placeId)
        save(context)
    }

    /**
     * Example with [a,b,c]: adding b gives [b,a,c]; adding d gives [d,a,b,c], which is cut to
     * [d,a,b].
     */
    private fun addOrMoveToTop(placeId: String) {
        if (items.contains(placeId))
            items.remove(placeId)
        items.add(0, placeId)
        if (items.size > STACK_SIZE)
            take(STACK_SIZE)
    }

    companion object {
        const val STACK_SIZE = 3
    }
}
