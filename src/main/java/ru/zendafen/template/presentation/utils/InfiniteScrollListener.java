package ru.zendafen.template.presentation.utils;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Requests the next page once the user scrolls within visibleThreshold items of the end of the list.
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    // Item count seen when the last load finished; a larger count means new content has arrived.
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // The minimum amount of items to have below your current scroll position
    // before loading more again.
    private final int visibleThreshold = 5;
    // The number of pages requested so far
    private int currentPage = 0;
    // The total number of items in the dataset
    private int totalItemCount;
    // The number of child views currently attached to the RecyclerView
    private int visibleItemCount;
    // Adapter position of the first visible item
    private int firstVisibleItem;
    private LinearLayoutManager linearLayoutManager;

    public InfiniteScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    /**
     * Swapping the manager keeps the paging state as it was.
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    // Forgets the last loaded item count so the next scroll can finish the loading state.
    public void refreshState() {
        // Loading stays set; any nonzero total on the next scroll then counts as new content.
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Child views include partly visible ones, so this can exceed the fully visible rows.
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = linearLayoutManager.getItemCount();
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // The total grew (or the list was emptied), so the pending load is done.
            if (totalItemCount > previousTotal || totalItemCount == 0) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: total 50, visible 10, first 36: 40 is at most 41, so load more.
        boolean isDoLoadMore =
                !loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold);

        String msg = "onScrolled: totalItemCount " + totalItemCount + " firstVisibleItem " + firstVisibleItem
                + " isDoLoadMore " + isDoLoadMore + " loading " + loading + " totalItemCount " + totalItemCount
                + " visibleItemCount " + visibleItemCount + " firstVisibleItem " + firstVisibleItem
                + " visibleThreshold" + visibleThreshold;
        Log.d("APP_TAG", msg);

        if (isDoLoadMore) {
            currentPage++;
            // Page is incremented before posting, so onLoadMore receives 1 on the first request.
            recyclerView.post(loadMore);
            // Set right away so further scroll events do not request the same page again.
            loading = true;
        }
    }

    // Posted to the RecyclerView so onLoadMore runs outside the current scroll callback.
    private final Runnable loadMore = new Runnable() {
        @Override
        public void run() {
            onLoadMore(currentPage);
        }
    };

    /**
     * Called on the main thread with the page number, starting at 1.
     */
    public abstract void onLoadMore(int page);
}
