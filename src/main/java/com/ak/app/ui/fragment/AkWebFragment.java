/*
 * Shows one URL in a web view under a top bar, with a progress bar and an offline panel that
 * replaces the page when there is no network. newInstance stores the URL and title before the
 * fragment is shown. initView builds the top bar first, then the web view, and the web view setup
 * ends by loading the page. PageClient and ChromeClient pass page events back into the fragment:
 * titles go through updateTitle, and load progress drives the progress bar. ProgressFinishListener
 * hides the bar when it reports completion, and RetryClickListener reloads the page from the
 * offline panel.
 */
package com.ak.app.ui.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aikesaisi.lx.R;
import com.ak.app.base.BaseFragment;
import com.ak.app.ui.widget.AkTopBar;
import com.hs.suite.util.net.NetworkUtils;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.button.HsProgressButton;
import com.hs.suite.ui.widget.webview.HsWebChromeClient;
import com.hs.suite.ui.widget.webview.HsWebView;
import com.hs.suite.ui.widget.webview.HsWebViewClient;
import com.hs.suite.ui.widget.webview.HsWebViewContainer;

public class AkWebFragment extends BaseFragment {

    /**
     * Set only by newInstance. If it is null or empty, loadPage does nothing.
     */
    private String url;

    /**
     * With the one-argument newInstance this is empty, so the bar keeps no title until a page
     * reports one.
     */
    private String title;

    private AkTopBar topBar;

    private HsWebView webView;

    /**
     * Package-private so RetryClickListener can hide it when a retry finds the network available.
     */
    View offlineLayout;

    HsWebViewContainer webViewContainer;

    /**
     * Package-private because ProgressFinishListener hides it once its progress completes.
     */
    HsProgressButton progressBar;

    public static AkWebFragment newInstance(String url) {
        return newInstance(url, "");
    }

    public static AkWebFragment newInstance(String url, String title) {
        AkWebFragment fragment = new AkWebFragment();
        fragment.url = url;
        fragment.title = title;
        return fragment;
    }

    /**
     * An empty title is ignored, and so is any call made before initTopBar has set topBar. With
     * force false, the title is written only when the bar has none yet. For example, with an
     * initial title "Help", onPageStarted keeps "Help", but onReceivedTitle forces the page's own
     * title in.
     */
    private void updateTitle(String title, boolean force) {
        if (topBar == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (force || TextUtils.isEmpty(topBar.getTitle())) {
            topBar.setTitle(title);
        }
    }

    private void initTopBar(View view) {
        // topBar must be assigned before updateTitle runs, because updateTitle returns early while
        // topBar is null.
        topBar = view.findViewById(R.id.topbar);
        // 默认有底线及返回键
        topBar.addDivider(getResources().getColor(R.color.ak_color_topbar_divider_gray));
        topBar.addBackButton();
        updateTitle(title, false);
        progressBar = view.findViewById(R.id.progress_bar);
        // The listener holds this fragment so it can reach progressBar when the animation
        // completes.
        progressBar.setOnProgressListener(new ProgressFinishListener(this));
    }

    private void initWebView(View view) {
        offlineLayout = view.findViewById(R.id.offline_layout);
        offlineLayout.setOnClickListener(new RetryClickListener(this));
        // The web view is created here in code and then attached to the container from the layout.
        webView = new HsWebView(getContext());
        webViewContainer = view.findViewById(R.id.webview_container);
        webViewContainer.attachWebView(webView, false);
        // Both clients are set before loadPage, so the first load already reports its title and
        // progress to this fragment.
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        webView.requestFocus(View.FOCUS_DOWN);
        loadPage();
    }

    /**
     * Package-private so RetryClickListener can call it. It does nothing after onDestroy has
     * cleared webView, or when url is empty.
     */
    final void loadPage() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private class PageClient extends HsWebViewClient {

        //启动页面的开始监听网页加载进度
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.verbose("onPageStarted");
            // force is false here, so a title from newInstance or from an earlier page is kept.
            updateTitle(view.getTitle(), false);
            // Shows the bar again from 0, then moves it to 30 over 500 ms so it moves before
            // onProgressChanged reports anything.
            progressBar.reset();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animateProgress(30, 500);
        }

        // 监听加载结束
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.verbose("onPageFinished");
            // Also without force, so this only fills the bar when nothing has set a title yet.
            updateTitle(view.getTitle(), false);
        }
    }

    private class ChromeClient extends HsWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title the page declares replaces whatever the bar showed before.
            updateTitle(title, true);
        }

        // 监听进度变化
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.debug("onProgressChanged: %d", newProgress);
            // Each report moves the bar to the given percentage over 100 ms. This continues on
            // from the 30 that onPageStarted animated toward.
            progressBar.animateProgress(newProgress, 100);
        }

        //全屏播放网页里面的视频 ，监听回调
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is told the view is hidden right away, so a page's fullscreen request
            // never takes over the screen.
            callback.onCustomViewHidden();
        }

        // 监听全屏播放网页里面的视频退出
        @Override
        public void onHideCustomView() {
        }
    }

    @Override
    protected void initView(View view) {
        initTopBar(view);
        initWebView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_explorer;
    }

    // 可让子类重写
    protected WebChromeClient createChromeClient() {
        return new ChromeClient();
    }

    protected HsWebViewClient createWebViewClient() {
        return new PageClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is destroyed first. webView is then nulled so any later loadPage call
        // becomes a no-op.
        webViewContainer.destroy();
        webView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back online shows the page again without a tap on the
        // offline panel.
        if (NetworkUtils.isNetworkAvailable()) {
            webViewContainer.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
        } else {
            webViewContainer.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }
}
