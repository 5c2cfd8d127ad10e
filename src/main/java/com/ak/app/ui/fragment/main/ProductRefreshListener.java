/*
 * Connects the product tab's swipe gesture to ProductFragment.loadProducts; ProductServerCallback
 * later stops the spinner.
 */
package com.ak.app.ui.fragment.main;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh on product refetches the product list.
 */
class ProductRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ProductFragment fragment;

    ProductRefreshListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadProducts();
    }
}
