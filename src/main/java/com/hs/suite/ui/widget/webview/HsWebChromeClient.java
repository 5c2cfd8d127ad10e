package com.hs.suite.ui.widget.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.hs.suite.log.Logger;

/**
 * WebChromeClient that passes the page's console output to the Logger.
 */
public class HsWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.debug("console %s:%d %s", consoleMessage.sourceId(),
                consoleMessage.lineNumber(), consoleMessage.message());
        return true;
    }
}
