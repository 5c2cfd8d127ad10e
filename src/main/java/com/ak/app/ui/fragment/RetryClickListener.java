/*
 * Handles taps on AkWebFragment's offline panel. When the network is back, it shows the web view
 * again and reloads the URL. Otherwise it shows a no-network toast and leaves the panel in place.
 */
package com.ak.app.ui.fragment;

import android.view.View;

import com.aikesaisi.lx.R;
import com.hs.suite.util.net.NetworkUtils;
import com.hs.suite.ui.widget.ToastHelper;

class RetryClickListener  implements View.OnClickListener {

    final AkWebFragment fragment;

    RetryClickListener(AkWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.offlineLayout.setVisibility(View.GONE);
            fragment.webViewContainer.setVisibility(View.VISIBLE);
            // The reload runs only after the container is visible again, so the page loads into a
            // shown view.
            fragment.loadPage();
        } else {
            ToastHelper.showToastRes(R.string.toast_no_network);
        }
    }
}
