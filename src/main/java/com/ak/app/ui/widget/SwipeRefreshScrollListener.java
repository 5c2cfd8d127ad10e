/*
 * Scroll listener that enables the refresh layout only while the list is scrolled to its top.
 */
package com.ak.app.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

class SwipeRefreshScrollListener extends RecyclerView.OnScrollListener {

    final AkSwipeRefreshLayout swipeRefreshLayout;

    SwipeRefreshScrollListener(AkSwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean enable = true;
        if (recyclerView == null) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            if (recyclerView.getChildCount() == 0 ){
                enable = true;
            } else {
                // Refresh stays enabled while the first laid-out child's top is at or below the
                // list's top edge. Example: a top of -40 after scrolling 40 px into the first row
                // disables refresh; a list with no children counts as at the top.
                enable = recyclerView.getChildAt(0).getTop() >= 0;
            }
            swipeRefreshLayout.setEnabled(enable);
        }
    }
}
