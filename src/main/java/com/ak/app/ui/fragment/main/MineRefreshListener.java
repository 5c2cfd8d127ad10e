/*
 * Connects the mine tab's swipe gesture to MineFragment.loadFromServer; MineServerCallback later
 * stops the spinner.
 */
package com.ak.app.ui.fragment.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh on mine refetches the page from the server.
 */
class MineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFromServer();
    }
}
