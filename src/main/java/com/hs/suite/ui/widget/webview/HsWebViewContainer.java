/*
 * Keeps at most one HsWebView as a full-size child: attachWebView swaps the held one in, and
 * destroy detaches, stops and destroys it, clearing the field so repeated calls do nothing.
 */
package com.hs.suite.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.hs.suite.ui.widget.HsWindowInsetLayout;

/**
 * Holds one HsWebView filling the layout, and tears it down in destroy.
 */
public class HsWebViewContainer extends HsWindowInsetLayout {

    private HsWebView webView;

    public HsWebViewContainer(Context context) {
        this(context, null);
    }

    public HsWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any attached WebView. With fitsSystemWindows the WebView also receives the window
     * insets this layout dispatches.
     */
    public void attachWebView(HsWebView webView, boolean fitsSystemWindows) {
        if (this.webView != null) {
            // The previous WebView is only removed, not destroyed; whoever created it still has to
            // release it.
            removeView(this.webView);
        }
        this.webView = webView;
        webView.setFitsSystemWindows(fitsSystemWindows);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the WebView, stops it and releases it. Later calls do nothing.
     */
    public void destroy() {
        if (webView == null) {
            return;
        }
        // Detaching first keeps the view out of the hierarchy by the time WebView.destroy runs.
        removeView(webView);
        webView.stopLoading();
        webView.destroy();
        webView = null;
    }
}
