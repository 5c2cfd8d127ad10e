/*
 * Turns a pull-to-refresh gesture on the home page into a new server request through
 * HomeFragment.loadFromServer.
 */
package com.ak.app.ui.fragment.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFromServer();
    }
}
