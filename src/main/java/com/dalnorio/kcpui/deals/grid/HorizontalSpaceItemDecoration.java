/*
 * Adds a right-hand gap of space pixels after each item of a RecyclerView. When ignoreLastItem is
 * true, the item at the last adapter position gets no gap.
 */
package com.dalnorio.kcpui.deals.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Deals Grid UI SDK: Sets spacing between horizontal adapter items.
 */

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int     space;
    private final boolean ignoreLastItem;

    public HorizontalSpaceItemDecoration(int space, boolean ignoreLastItem) {
        this.space = space;
        this.ignoreLastItem = ignoreLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items and ignoreLastItem true, positions 0 to 3 get the gap and position 4 does
        // not; when ignoreLastItem is false the check stops at the first test and the adapter is
        // not queried.
        if (!ignoreLastItem
                || parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            // Sets only the right edge; the other offsets stay as RecyclerView passed them in.
            outRect.right = space;
        }
    }
}
