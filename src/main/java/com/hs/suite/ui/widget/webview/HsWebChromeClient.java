package com.hs.suite.ui.widget.webview;

import android.webkit.WebChromeClient;

/**
 * The library's WebChromeClient, which pages' clients extend.
 */
public class HsWebChromeClient extends WebChromeClient {
}
