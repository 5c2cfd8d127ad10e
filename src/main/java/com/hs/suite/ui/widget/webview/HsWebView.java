/*
 * WebView that switches JavaScript on in its settings when built; it offers only the Context
 * constructor.
 */
package com.hs.suite.ui.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * WebView set up for app pages: JavaScript on.
 */
public class HsWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HsWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
