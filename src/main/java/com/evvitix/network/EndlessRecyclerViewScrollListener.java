/*
 * Scroll listener for paged lists. onScrolled runs on every scroll and layout pass, but it calls
 * onLoadMore at most once for each list size. previousTotalItemCount records the count that fired
 * the last call, and the next call needs a larger count. The screen's own first load is page 1, so
 * the listener starts asking from page 2.
 */
package com.evvitix.network;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the user scrolls near the end of the list, once for each time the
 * list has grown. The screen sets loading after each page: true while another page may follow,
 * false after the last one.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // Rows left below the last visible one when the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 2;
    /**
     * Public so the screen can stop paging; while false, onLoadMore is never called, however far
     * the user scrolls.
     */
    public boolean loading = true;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    /**
     * Must be the RecyclerView's own layout manager, because counts and positions are read from it
     * and not from the view passed in.
     */
    private final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // Example: with 10 rows and row 8 the last visible, 8 + 2 >= 10 fires page 2. Nothing
        // fires again until the list exceeds 10 rows, for example 12 after the next page. A page
        // that adds no rows therefore stops all further calls, even while loading is true.
        if (loading && totalItemCount > previousTotalItemCount
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            // Incremented before the call, so the first onLoadMore gets page 2.
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
