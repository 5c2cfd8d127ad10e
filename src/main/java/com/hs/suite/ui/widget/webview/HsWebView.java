package com.hs.suite.ui.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for app pages: JavaScript and DOM storage on, pages fitted to the width.
 */
public class HsWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HsWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
