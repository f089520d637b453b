package presentation.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import utilities.LogUtils
import utilities.extensions.TAG

/**
 * A basic pagination scroll listener. It is ONLY meant to be used with LinearLayoutManager, which
 * it expects to find on the calling RecyclerView.
 */
abstract class PaginationScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Any other layout manager only logs and returns, so no page is ever fetched.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: run {
            LogUtils.p(LogUtils.Level.WTF, TAG, "Layout manager not found. Pagination scroll listener currently only works with LinearLayoutManager.")
            return
        }

        val vChildCount = layoutManager.childCount
        val vItemCount = layoutManager.itemCount
        val vFirstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()

        // When the last item on the current result page has been scrolled to
        if (vChildCount + vFirstVisibleItemPos >= vItemCount && vFirstVisibleItemPos >= 0 && hasNext()) {
            // Example: 10 children shown from position 40 of 50 items gives 50 >= 50, so it
            // fetches. This check runs on every scroll event while the end stays visible, so this
            // may be called repeatedly until hasNext returns false.
            fetchNextPage()
        }
    }

    /**
     * Called when the end of the list is reached and [hasNext] returns true
     */
    abstract fun fetchNextPage()

    abstract fun hasNext(): Boolean
}
