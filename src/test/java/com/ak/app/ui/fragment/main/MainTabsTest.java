/*
 * Tests the four main tabs after setUp has logged in through the stub. setUp makes the RxJava
 * computation scheduler a shared TestScheduler, so timer-driven work such as banner autoplay
 * advances only through tick(), and it collects errors no observer received, which tearDown
 * asserts are empty. Some tests also hold the IO scheduler in their own TestScheduler so they can
 * check what shows before server answers arrive. Every test must call launch(), since tearDown
 * closes the controller it sets. The helpers read values by view id, and page caches are written
 * directly through HsSP before launch.
 */
package com.ak.app.ui.fragment.main;

import static android.os.Looper.getMainLooper;
import static com.ak.app.AppTestSupport.current;
import static com.ak.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.aikesaisi.lx.R;
import com.ak.app.AppTestSupport;
import com.ak.app.http.response.ReposeIncome;
import com.ak.app.http.response.ResponseHome;
import com.ak.app.http.response.ResponseMine;
import com.ak.app.http.response.common.MoneyInfo;
import com.ak.app.ui.activity.IncomeDescActivity;
import com.ak.app.ui.activity.LauncherActivity;
import com.ak.app.ui.activity.WithDrawRecordActivity;
import com.ak.app.ui.card.HomeBannerCard;
import com.ak.app.ui.card.summarizing.SummarizingCard;
import com.ak.app.ui.fragment.AkWebFragment;
import com.ak.stub.BackendStub;
import com.hs.suite.ui.widget.navigation.BottomNavTabView;
import com.hs.suite.ui.widget.textview.HsMarqueeTextView;
import com.hs.suite.util.sp.HsSP;
import com.hs.suite.util.sp.IHsSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The main screen's tab bar and its home, product, money and mine pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest {
    private static final String PHONE = "13800000002";
    private BackendStub stub;
    private ActivityController<LauncherActivity> c;
    private MainFragment main;
    /**
     * Computation-scheduler timers run only when this clock is advanced; the looper and the wall
     * clock are moved separately in tick().
     */
    private final TestScheduler clock = new TestScheduler();
    /** Errors that RxJava could hand to no observer: on a device they end the app. */
    private final List<Throwable> errors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The handlers are installed before any activity starts, so every scheduler the app
        // obtains is the test clock and every undeliverable error ends up in errors.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setErrorHandler(errors::add);
        stub = AppTestSupport.startBackend();
        AppTestSupport.loginByCode(stub, PHONE);
    }

    @After
    public void tearDown() {
        // The collected errors become the failure message; c.close() needs launch() to have run in
        // the test.
        assertTrue(errors.toString(), errors.isEmpty());
        c.close();
        stub.stop();
        // Resetting restores the default schedulers and error handler for the tests that follow.
        RxJavaPlugins.reset();
    }

    private void launch() {
        c = Robolectric.buildActivity(LauncherActivity.class).setup();
        // setUp has already logged in, so the first fragment after setup is expected to be
        // MainFragment.
        main = (MainFragment) current(c.get());
    }

    /** Taps bottom tab i (0 to 3) and returns the page shown. */
    private Object tab(int i) {
        ((ViewGroup) v(R.id.bottom_tab)).getChildAt(i).performClick();
        shadowOf(getMainLooper()).idle();
        // Pages are child fragments of MainFragment in fragment_container, so the returned object
        // is whatever that container holds after the click.
        return main.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) c.get().findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The available money shown on the account card. */
    private String available() {
        return text(v(R.id.account_card), R.id.tv_account_take_number);
    }

    /** The tv_count texts of the given items of a card, space-separated. */
    private static String counts(View card, int... items) {
        StringBuilder sb = new StringBuilder();
        for (int id : items) {
            // A separator goes only before items after the first, giving for example "12.30 10.80
            // 236.40".
            sb.append(sb.length() == 0 ? "" : " ").append(text(card.findViewById(id), R.id.tv_count));
        }
        return sb.toString();
    }

    /** The colour at the centre of the image that the view shows. */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // This assumes the image is a BitmapDrawable; the pixel is returned as an ARGB int such as
        // 0xFFE53935.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.tv_title);
    }

    /** Pulls the refresh layout as a user's swipe does: spinner on, its listener called. */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = v(R.id.refresh_layout);
        // setRefreshing(true) does not call the listener, so the private mListener is read by
        // reflection and called directly, as a swipe would; the page must then turn the spinner
        // off again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idleUntil(() -> !layout.isRefreshing());
        assertFalse(layout.isRefreshing());
    }

    private static String loadedUrl(AkWebFragment web) {
        ViewGroup container = web.getView().findViewById(R.id.webview_container);
        // The container's first child is the WebView whose last loaded URL is returned.
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    private void back(Class<?> expected) {
        c.get().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(expected.isInstance(current(c.get())));
    }

    @Test
    public void tabBarShowsFourTabsAndSwitchesPages() {
        // Server answers wait in this scheduler until triggerActions, so the tabs switch before
        // any page has data.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        launch();
        Class<?>[] pages = {HomeFragment.class, ProductFragment.class, MoneyFragment.class, MineFragment.class};
        String[] titles = {"首页", "产品", "收益", "我的"};
        int[][] icons = {{R.drawable.tabbar_ic_home_normal, R.drawable.tabbar_ic_home_current},
                {R.drawable.tabbar_ic_product_normal, R.drawable.tabbar_ic_product_current},
                {R.drawable.tabbar_ic_money_normal, R.drawable.tabbar_ic_money_current},
                {R.drawable.tabbar_ic_mine_normal, R.drawable.tabbar_ic_mine_current}};
        BottomNavTabView bar = v(R.id.bottom_tab);
        assertEquals(4, bar.getChildCount());
        // The -1 step checks the first page without a tap and counts as tab 0; every step checks
        // each tab's title, selected state and normal or current icon resource.
        for (int i : new int[]{-1, 3, 1, 2, 0}) {
            Object page = i < 0 ? main.getChildFragmentManager().findFragmentById(R.id.fragment_container) : tab(i);
            int shown = Math.max(i, 0);
            assertTrue(pages[shown].isInstance(page));
            for (int j = 0; j < 4; j++) {
                ViewGroup t = (ViewGroup) bar.getChildAt(j);
                assertEquals(titles[j], ((TextView) t.getChildAt(1)).getText().toString());
                assertEquals(j == shown, t.isSelected());
                assertEquals(icons[j][j == shown ? 1 : 0],
                        shadowOf(((ImageView) t.getChildAt(0)).getDrawable()).getCreatedFromResId());
            }
        }
        // the pages' answers come after they were left (mine binds its welcome text then): no harm
        io.triggerActions();
        // Idling delivers the held answers on the main thread, and the account card then shows the
        // stub's 128.50.
        shadowOf(getMainLooper()).idle();
        assertEquals("128.50", available());
    }

    @Test
    public void homeShowsServerPageOpensBannerAndRefreshes() throws Exception {
        launch();
        idleUntil(() -> "128.50".equals(available()));
        assertEquals("12.30 10.80 236.40", counts(v(R.id.earn_card),
                R.id.money_item_yet_estimate, R.id.money_item_yet_receive, R.id.money_item_month_receive));
        HsMarqueeTextView marquee = v(R.id.tv_marquee);
        assertEquals(3, marquee.getChildCount());
        assertTrue(marquee.isFlipping());
        // 3.1 seconds of looper time make the marquee flip once, to child 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, marquee.getDisplayedChild());
        RecyclerView pullNew = v(R.id.pull_new_card);
        assertEquals(2, pullNew.getAdapter().getItemCount());
        assertEquals("视频App拉新", text(pullNew.getChildAt(1), R.id.tv_title));
        assertEquals("新用户观看满 3 天奖励3.00元", text(pullNew.getChildAt(1), R.id.tv_desc));

        ViewPager pager = v(R.id.viewpager);
        assertEquals(View.VISIBLE, ((View) v(R.id.banner_card)).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // the stand-in's banner images load, one colour each
        Set<Integer> colours = new HashSet<>();
        // Each banner image arrives asynchronously; the two centre colours must be the two
        // distinct colours the stub's images carry.
        for (int i = 0; i < 2; i++) {
            ImageView img = pager.getChildAt(i).findViewById(R.id.img);
            idleUntil(() -> img.getDrawable() != null);
            colours.add(centre(img));
        }
        assertEquals(new HashSet<>(Arrays.asList(0xFFE53935, 0xFF1E88E5)), colours);
        // Tapping the current banner opens an AkWebFragment on the invite page, and back returns
        // to the main screen.
        pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.img).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(loadedUrl((AkWebFragment) current(c.get())).endsWith("/page/invite"));
        back(MainFragment.class);

        // With the stub stopped, a refresh ends with the failure toast; after a restart and a
        // ShadowToast reset, a second refresh shows no toast.
        stub.stop();
        pullToRefresh();
        assertEquals("网络请求失败，请稍后重试", toast());
        stub.start();
        ShadowToast.reset();
        pullToRefresh();
        assertNull(toast());
    }

    @Test
    public void homeBindsCacheBeforeServerAndHidesEmptyCards() throws Exception {
        // A first launch with the server down shows an error toast and leaves home.loaded false,
        // so nothing has been bound yet.
        stub.stop();
        launch();
        idleUntil(() -> toast() != null);
        HomeFragment home = (HomeFragment) tab(0);
        assertFalse(home.loaded);
        c.close();

        ResponseHome cached = new ResponseHome();
        cached.notice = Collections.singletonList("缓存公告");
        cached.moneyInfo = new MoneyInfo();
        cached.moneyInfo.availableMoney = "9.99";
        IHsSP sp = HsSP.get("sp_ak_page_cache");
        // A cached home page with one notice and 9.99 available is written under the page cache
        // key, so the next launch, still offline, binds it.
        sp.put("cache_page_home", cached);
        sp.apply();
        ShadowToast.reset();
        launch();
        idleUntil(() -> toast() != null);
        assertEquals("9.99", available());
        HsMarqueeTextView marquee = v(R.id.tv_marquee);
        // With only one notice, the marquee has one child and does not flip.
        assertEquals(1, marquee.getChildCount());
        assertFalse(marquee.isFlipping());

        stub.start();
        pullToRefresh();
        assertEquals("128.50", available());
        // A successful refresh replaces the cache with the server's page, which has three notices.
        assertEquals(3, sp.get("cache_page_home", ResponseHome.class).notice.size());
        home = (HomeFragment) tab(0);
        // Cached data that arrives after the server's data does not overwrite what is shown.
        new HomeLocalCallback(home).onSuccess(cached);
        assertEquals("128.50", available());

        ResponseHome empty = new ResponseHome();
        empty.notice = new ArrayList<>();
        empty.banner = new ArrayList<>();
        // Empty notice and banner lists hide their cards, and with no money info the account card
        // keeps its value.
        home.bindData(empty);
        assertEquals(View.GONE, ((View) v(R.id.top_notice_card)).getVisibility());
        assertEquals(View.GONE, ((View) v(R.id.banner_card)).getVisibility());
        assertEquals("128.50", available());
    }

    @Test
    public void bannerAutoPlaysWrapsToFirstPageAndStopsOnPause() throws Exception {
        launch();
        ViewPager pager = v(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        // Each tick moves the two-page banner on once, wrapping from the last page back to the
        // first: 1, 0, 1.
        for (int expected : new int[]{1, 0, 1}) {
            tick();
            assertEquals(expected, pager.getCurrentItem());
        }
        // The private autoPlayDisposable is read by reflection to check that pausing the activity
        // disposes it; the pager then stays on page 1 until resume restarts the play.
        Field play = HomeBannerCard.class.getDeclaredField("autoPlayDisposable");
        play.setAccessible(true);
        Disposable ticking = (Disposable) play.get(v(R.id.banner_card));
        c.pause();
        assertTrue(ticking.isDisposed());
        tick();
        assertEquals(1, pager.getCurrentItem());
        c.resume();
        tick();
        assertEquals(0, pager.getCurrentItem());

        // back from another tab, both cards play again
        tab(3);
        // Returning to the home tab starts both the banner play and the marquee flipping again.
        tab(0);
        tick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((HsMarqueeTextView) v(R.id.tv_marquee)).isFlipping());
    }

    /** Three seconds pass; the card measures the time since the last page change by the wall clock. */
    private void tick() throws InterruptedException {
        // Real time must pass because advancing the TestScheduler and the looper does not move the
        // wall clock that the card reads.
        Thread.sleep(1600);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void productListsProjectsWithCopyrightFooter() throws Exception {
        launch();
        ProductFragment product = (ProductFragment) tab(1);
        // The list is filled asynchronously; it waits for two projects before reading the rows.
        idleUntil(() -> product.adapter.getData().size() == 2);
        RecyclerView list = v(R.id.recycleView);
        View row = list.getChildAt(0);
        assertEquals("购物App拉新", text(row, R.id.tv_title));
        assertEquals("每成功邀请一位新用户奖励5.00元", text(row, R.id.tv_desc));
        ImageView icon = row.findViewById(androidx.loader.R.id.icon);
        // The icon loads asynchronously, so the wait lasts until its centre shows the expected
        // colour.
        idleUntil(() -> centre(icon) == 0xFFFB8C00);
        assertEquals(0xFFFB8C00, centre(icon));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Copyright © 爱客赛思 版权所有",
                ((TextView) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).getText().toString());
        pullToRefresh();
        assertEquals(2, product.adapter.getData().size());
    }

    @Test
    public void moneyShowsIncomeAndOpensRecordsAndDetail() throws Exception {
        launch();
        MoneyFragment money = (MoneyFragment) tab(2);
        idleUntil(() -> money.adapter.getData().size() == 2);
        View card = v(R.id.summarizingCard);
        // The summarizing card shows six income values in layout order.
        assertEquals("12.30 236.40 410.20 10.80 198.60 388.00", counts(card, R.id.summarizingLayout1,
                R.id.summarizingLayout2, R.id.summarizingLayout3, R.id.summarizingLayout4,
                R.id.summarizingLayout5, R.id.summarizingLayout6));
        SummarizingCard inCode = new SummarizingCard(c.get());
        inCode.setData(new ReposeIncome());
        // A card given an empty ReposeIncome shows "--" instead of a number.
        assertEquals("--", counts(inCode, R.id.summarizingLayout1));
        // The history total is formatted with a thousands separator.
        assertEquals("1,520.00", ((TextView) v(R.id.tv_history_money)).getText().toString());
        TextView all = v(R.id.tv_all_money);
        assertEquals("128.50", all.getText().toString());
        assertEquals("可提现金额(元)", ((TextView) ((ViewGroup) all.getParent()).getChildAt(0)).getText().toString());
        View row = ((RecyclerView) v(R.id.recycleView)).getChildAt(1);
        assertEquals("视频App拉新", text(row, R.id.tv_app_name));
        assertEquals("4.30 3.30 86.40", counts(row,
                R.id.money_item_yet_estimate, R.id.money_item_yet_receive, R.id.money_item_month_receive));

        card.findViewById(R.id.tv_check_record).performClick();
        assertEquals(WithDrawRecordActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // The right-hand top bar action has no id here, so it is found by its text.
        ArrayList<View> right = new ArrayList<>();
        ((View) v(R.id.topbar)).findViewsWithText(right, "收益明细", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        assertEquals(IncomeDescActivity.class.getName(),
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // Refreshing keeps two rows, so the list is replaced rather than appended to.
        pullToRefresh();
        assertEquals(2, money.adapter.getData().size());
    }

    @Test
    public void mineShowsCachedThenServerPage() throws Exception {
        // A cached mine page with a different mobile is written first, and IO is held, so the
        // welcome text first shows the cached number; triggerActions then delivers the server's
        // page, which replaces both the text and the cache.
        ResponseMine cached = new ResponseMine();
        cached.userInfo = new ResponseMine.UserInfo();
        cached.userInfo.mobile = "13900000000";
        IHsSP sp = HsSP.get("sp_ak_page_cache");
        sp.put("cache_page_mine", cached);
        sp.apply();
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        launch();
        tab(3);
        assertEquals("你好，13900000000", text(v(R.id.refresh_layout), R.id.tv_user_wel));
        io.triggerActions();
        shadowOf(getMainLooper()).idle();
        assertEquals("你好，" + PHONE, text(v(R.id.refresh_layout), R.id.tv_user_wel));
        assertEquals(PHONE, sp.get("cache_page_mine", ResponseMine.class).userInfo.mobile);
        assertEquals("128.50", available());
        assertEquals("12.30 10.80 236.40", counts(v(R.id.earn_card),
                R.id.money_item_yet_estimate, R.id.money_item_yet_receive, R.id.money_item_month_receive));
        // The IO scheduler handler is cleared so that the refresh request below runs on the
        // default scheduler and can finish.
        RxJavaPlugins.setIoSchedulerHandler(null);
        pullToRefresh();
    }
}
