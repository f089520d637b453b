package presentation.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless scrolling for a list laid out by a LinearLayoutManager: once the last visible row comes
 * within the threshold of the end of the list, the next page is asked for through onLoadMore. A
 * further page is asked for only after the list has grown, so one page loads at a time.
 */
public abstract class PageScrolling extends RecyclerView.OnScrollListener {

    private static final int STARTING_PAGE = 0;

    private final LinearLayoutManager layoutManager;
    // Rows left below the last visible one when the next page is asked for
    private final int visibleThreshold;
    private int currentPage = STARTING_PAGE;
    // Item count when the last page was asked for
    private int previousTotalItemCount = 0;
    // True while waiting for the list to grow
    private boolean loading = true;

    public PageScrolling(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The list shrank (it was cleared): start over
        if (totalItemCount < previousTotalItemCount) {
            currentPage = STARTING_PAGE;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }

        // The list grew, so the page asked for has arrived
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    /**
     * Forgets the pages loaded so far, for a list that is about to be filled again from its start.
     */
    public void resetProperties() {
        currentPage = STARTING_PAGE;
        previousTotalItemCount = 0;
        loading = true;
    }

    /**
     * Asks for the next page.
     *
     * @param page            the number of the page asked for, 1 for the first page after the rows
     *                        already shown
     * @param totalItemsCount the number of rows shown now
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
