/*
 * Drives AkWebFragment from the mine tab's first label row through its states: the title and
 * loaded URL, the progress bar while the page loads, the offline layout when the active network is
 * removed, the retry once the network is back, and a back press to MainFragment. The network state
 * is switched through ShadowConnectivityManager, with the original NetworkInfo kept so it can be
 * restored. The stub is stopped in finally, and the activity controller closes through
 * try-with-resources.
 */
package com.ak.app.ui.fragment;

import static android.os.Looper.getMainLooper;
import static com.ak.app.AppTestSupport.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.AppTestSupport;
import com.ak.app.ui.activity.LauncherActivity;
import com.ak.app.ui.fragment.main.MainFragment;
import com.ak.app.ui.widget.AkTopBar;
import com.ak.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A label row of the mine tab opens its page in AkWebFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void webPageShowsTitleProgressAndOfflineRetry() throws Exception {
        BackendStub stub = AppTestSupport.startBackend();
        AppTestSupport.loginByCode(stub, "13800000003");
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            ViewGroup tabs = c.get().findViewById(R.id.bottom_tab);
            // Child 3 of bottom_tab is the mine tab; the label rows come from the server, so the
            // test waits until pref_card holds three rows.
            tabs.getChildAt(3).performClick();
            shadowOf(getMainLooper()).idle();
            AppTestSupport.idleUntil(() -> ((ViewGroup) c.get().findViewById(R.id.pref_card)).getChildCount() == 3);
            ((ViewGroup) c.get().findViewById(R.id.pref_card)).getChildAt(0).performClick();
            shadowOf(getMainLooper()).idle();
            AkWebFragment web = (AkWebFragment) current(c.get());
            assertEquals("新手教程", ((AkTopBar) web.getView().findViewById(R.id.topbar)).getTitle());
            WebView webView = (WebView) web.webViewContainer.getChildAt(0);
            assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/page/guide"));
            assertEquals(View.VISIBLE, web.progressBar.getVisibility());

            // The shadow and the current online NetworkInfo are both taken before the network is
            // removed, so the same object can be restored later.
            ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            network.setActiveNetworkInfo(null);
            // Pausing and resuming makes the fragment look at the network again, and with no
            // active network it swaps the WebView for the offline layout.
            c.pause().resume();
            assertEquals(View.VISIBLE, web.offlineLayout.getVisibility());
            assertEquals(View.GONE, web.webViewContainer.getVisibility());
            // A retry while still offline only shows the unavailable-network toast and leaves the
            // offline layout in place.
            web.offlineLayout.performClick();
            assertEquals("网络不可用，请检查网络设置", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, web.offlineLayout.getVisibility());

            // back online, the retry loads the page again: this time the (simulated) page loads to 100
            network.setActiveNetworkInfo(online);
            // The successful page-load callbacks run on the shadow WebView before the retry, so
            // the reloaded page reaches full progress.
            shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
            web.offlineLayout.performClick();
            assertEquals(View.GONE, web.offlineLayout.getVisibility());
            assertEquals(View.VISIBLE, web.webViewContainer.getVisibility());
            // The window is idled for a second and then drawn into an off-screen bitmap, so
            // updates that wait for a frame have run before the progress bar is checked.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = c.get().getWindow().getDecorView();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            assertEquals(View.GONE, web.progressBar.getVisibility());
            // Loading the same URL again starts a new page, so the progress bar has to reappear.
            webView.loadUrl(shadowOf(webView).getLastLoadedUrl()); // a link followed
            shadowOf(getMainLooper()).idle();
            assertEquals(View.VISIBLE, web.progressBar.getVisibility());

            // Back pops the web page and returns to MainFragment.
            c.get().onBackPressed();
            shadowOf(getMainLooper()).idle();
            assertTrue(current(c.get()) instanceof MainFragment);
        } finally {
            stub.stop();
        }
    }
}
