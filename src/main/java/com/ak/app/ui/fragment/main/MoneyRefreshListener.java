/*
 * Connects the money tab's swipe gesture to MoneyFragment.loadIncome, whose callback stops the
 * spinner.
 */
package com.ak.app.ui.fragment.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh on money refetches the income.
 */
class MoneyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MoneyFragment fragment;

    MoneyRefreshListener(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadIncome();
    }
}
