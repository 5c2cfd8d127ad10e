package com.hs.suite.ui.widget.webview;

import android.webkit.WebViewClient;

/**
 * The library's WebViewClient, which pages' clients extend.
 */
public class HsWebViewClient extends WebViewClient {
}
