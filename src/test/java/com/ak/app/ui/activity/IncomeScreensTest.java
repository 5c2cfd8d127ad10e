/*
 * Robolectric tests that drive the income, export and withdraw screens by clicks, with a fresh
 * BackendStub before each test and stopped after it. Helpers read views from the latest popup
 * window, the latest toast and the next started activity, and idle advances the paused main looper
 * so popups, wheel settling and list layout finish before each assertion.
 */
package com.ak.app.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aikesaisi.lx.R;
import com.ak.app.AppTestSupport;
import com.ak.app.ui.adapter.IncomeDescAdapter;
import com.ak.app.ui.widget.AkTopBar;
import com.ak.app.ui.widget.WheelView;
import com.ak.stub.BackendStub;
import com.hs.suite.ui.widget.imageview.HsScaleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** Income detail, export detail with the date wheels and e-mail, withdraw records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomeScreensTest {
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        // Runs before any activity is built, so each test begins with a new user manager and a
        // listening BackendStub.
        stub = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static void idle() {
        // Advances the looper clock by half a second and runs everything due in that span,
        // reaching delayed posts that a plain idle would not.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View popup(int id) {
        // Only the most recently shown popup is searched, so once a new popup opens the earlier
        // one's views are no longer reachable here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String toast() {
        // Works only for toasts with a custom view holding the library's tv_title id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.hs.suite.R.id.tv_title)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Class<?> started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees a later start
        // and null means none is pending.
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    /** Scrolls the wheel by whole rows plus a little and lets go, as a finger would. */
    private static void roll(WheelView wheel, int rows) {
        // rows * height / 3 treats a row as a third of the wheel's height: height 300 and rows 1
        // scroll by 100 plus 5 px, just past the row boundary.
        wheel.scrollTo(0, wheel.getScrollY() + rows * wheel.getHeight() / 3 + 5);
        // Starts the settle check a lifted finger would; the following idle lets the wheel snap to
        // a row.
        wheel.startScrollCheck();
        idle();
    }

    /** The last icon added to the activity's top bar (the back arrow when it is the only one). */
    private static View icon(Activity a) {
        // Assumes the top bar's first child is the row holding its icons.
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.topbar)).getChildAt(0);
        View found = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Keeps overwriting, so the last matching child wins; returns null when the row has
            // none.
            if (row.getChildAt(i) instanceof HsScaleImageView) found = row.getChildAt(i);
        }
        return found;
    }

    @Test
    public void earnCardOpensIncomeDetail() throws Exception {
        // Logged in before the launcher is built, so it opens the screen holding earn_card.
        AppTestSupport.loginByCode(stub, "13800000011");
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            Activity a = c.get();
            View seeDetail = a.findViewById(R.id.earn_card).findViewById(R.id.layout_see_detail);
            // The click listener is not yet set when setup returns, so the test polls for it
            // instead of idling a fixed time.
            AppTestSupport.idleUntil(seeDetail::hasOnClickListeners);
            seeDetail.performClick();
            assertEquals(IncomeDescActivity.class, started(a));
        }
    }

    @Test
    public void incomeDetailWheelsAndMoreMenu() throws Exception {
        try (ActivityController<IncomeDescActivity> c = Robolectric.buildActivity(IncomeDescActivity.class).setup()) {
            IncomeDescActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.recycleView);
            // Kept so a later identity check can show that a new selection replaces the adapter's
            // data object.
            Object shown = ((IncomeDescAdapter) list.getAdapter()).getData();
            assertEquals(4, list.getChildCount());

            a.findViewById(R.id.tv_btn_one_level).performClick();
            idle();
            WheelView wheel = (WheelView) popup(R.id.wv_income);
            assertEquals("每日汇总明细", wheel.getSeletedItem());
            // Rolling one row selects the second entry, which tv_sure then copies into the
            // level-one button.
            roll(wheel, 1);
            popup(R.id.tv_sure).performClick();
            assertEquals("用户数据明细", text(a, R.id.tv_btn_one_level));
            // A different data object, not the same list with changed contents.
            assertNotSame(shown, ((IncomeDescAdapter) list.getAdapter()).getData());
            idle();
            assertEquals(4, list.getChildCount());

            // Untouched, the level-two wheel offers its first shop.
            a.findViewById(R.id.tv_btn_two_level).performClick();
            idle();
            popup(R.id.tv_sure).performClick();
            assertEquals("上海百脑汇手机大卖场", text(a, R.id.tv_btn_two_level));

            TextView title = ((AkTopBar) a.findViewById(R.id.topbar)).getTitleTv();
            title.performClick();
            idle();
            PopupWindow titleWheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Items carry one padding child at each end, as label also assumes, so 3 + 2 children
            // means three entries.
            assertEquals(3 + 2, ((ViewGroup) ((WheelView) popup(R.id.wv_income)).getChildAt(0)).getChildCount());
            popup(R.id.tv_cancel).performClick();
            assertFalse(titleWheel.isShowing());
            assertEquals("收益明细", title.getText().toString());

            // With more than one icon in the bar, icon returns the last, and that one opens the
            // more menu.
            icon(a).performClick();
            idle();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup(R.id.tv_data_detail).performClick();
            assertFalse(menu.isShowing());
            assertEquals(OutputDetailActivity.class, started(a));
            icon(a).performClick();
            idle();
            popup(R.id.tv_check_rule).performClick();
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        }
    }

    /** Clicks a date field and returns the year, month and day wheels of the dialog it opens. */
    private static WheelView[] openDate(OutputDetailActivity a, int field) {
        a.findViewById(field).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("year_month_day");
        View d = dialog.getView();
        // Drawing the window runs the wheels' smooth scroll to their starting rows.
        View decor = dialog.getDialog().getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return new WheelView[]{d.findViewById(R.id.wv_year), d.findViewById(R.id.wv_month), d.findViewById(R.id.wv_day)};
    }

    private static void pickDate(OutputDetailActivity a) {
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("year_month_day")).getView()
                .findViewById(R.id.tv_date_sure).performClick();
        idle();
    }

    private static String label(WheelView wheel, int index) {
        ViewGroup items = (ViewGroup) wheel.getChildAt(0);
        // With one padding child at each end, index 0 maps to child 1 and -1 to the second-to-last
        // child: five children give children 1 and 3.
        return ((TextView) items.getChildAt(index < 0 ? items.getChildCount() - 2 : index + 1)).getText().toString();
    }

    @Test
    public void exportDatesThenEmailThenSubmitted() {
        OutputDetailActivity a = Robolectric.buildActivity(OutputDetailActivity.class).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar now = Calendar.getInstance();
        a.findViewById(R.id.tv_next).performClick();
        assertEquals(a.getString(R.string.output_start_date), toast());

        WheelView[] wheels = openDate(a, R.id.edt_start_time);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), wheels[0].getSeletedItem());
        // Calendar.MONTH counts from 0, so the wheel's month is one more.
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), wheels[1].getSeletedItem());
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), wheels[2].getSeletedItem());
        pickDate(a);
        String today = format.format(now.getTime());
        assertEquals(today, text(a, R.id.edt_start_time));
        a.findViewById(R.id.tv_next).performClick();
        assertEquals(a.getString(R.string.output_end_date), toast());

        openDate(a, R.id.edt_end_time);
        pickDate(a);
        assertEquals(today, text(a, R.id.edt_end_time));
        a.findViewById(R.id.tv_next).performClick();
        // Equal start and end dates are turned away with the output_time_txt toast, and no
        // activity has been started.
        assertEquals(a.getString(R.string.output_time_txt), toast());
        assertNull(started(a));

        roll(openDate(a, R.id.edt_end_time)[0], 1);
        pickDate(a);
        String nextYear = String.valueOf(now.get(Calendar.YEAR) + 1);
        // substring(4) drops the four-digit year and keeps the -MM-dd part, so only the year
        // changed.
        assertEquals(nextYear + today.substring(4), text(a, R.id.edt_end_time));
        // Reopening starts the wheels from the field's saved date, not from today.
        assertEquals(nextYear, openDate(a, R.id.edt_end_time)[0].getSeletedItem());
        a.findViewById(R.id.tv_next).performClick();
        assertEquals(EmailActivity.class, started(a));

        // Built from a default intent rather than the one just captured.
        EmailActivity email = Robolectric.buildActivity(EmailActivity.class).setup().get();
        email.findViewById(R.id.tv_sure).performClick();
        assertEquals(email.getString(R.string.output_email_address), toast());
        ((EditText) email.findViewById(R.id.edt_email)).setText("me@example.com");
        email.findViewById(R.id.tv_sure).performClick();
        android.app.Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) sure.findViewById(R.id.tv_desc)).getText().toString().startsWith("me@example.com"));
        sure.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sure.isShowing());
        assertNull(started(email));
        email.findViewById(R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(email).getNextStartedActivity();
        assertEquals(EmailSubmitSucActivity.class, shadowOf(next).getIntentClass());
        Activity done = Robolectric.buildActivity(EmailSubmitSucActivity.class, next).setup().get();
        assertEquals("me@example.com", text(done, R.id.tv_desc));
    }

    @Test
    public void dateWheelsRunBetweenTheBounds() {
        ActivityController<OutputDetailActivity> c = Robolectric.buildActivity(OutputDetailActivity.class).setup();
        OutputDetailActivity a = c.get();
        // One 365-day year in milliseconds, leap days ignored; year is long, so 200 * year is
        // computed in long.
        long year = 365L * 24 * 3600 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        WheelView[] wheels = openDate(a, R.id.edt_start_time);
        // The year wheel spans from 100 such years back to 200 ahead, and the month wheel ends at
        // 12.
        assertEquals(format.format(now - 100 * year), label(wheels[0], 0));
        assertEquals(format.format(now + 200 * year), label(wheels[0], -1));
        assertEquals("12", label(wheels[1], -1));
        // The first day of the first year lies before the minimum: the pick is the minimum.
        for (WheelView wheel : wheels) {
            // Scrolling every wheel to 0 picks the first row of each, and a single idle then
            // settles all three.
            wheel.scrollTo(0, 0);
            wheel.startScrollCheck();
        }
        idle();
        assertEquals("1", wheels[2].getSeletedItem());
        pickDate(a);
        // The field receives the lower bound itself, computed as 100 such years before now.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now - 100 * year), text(a, R.id.edt_start_time));
        // A recreated screen has no picked dates, so it shows no date text either.
        c.recreate();
        // c.get() now returns the recreated activity; the string is still looked up through the
        // old one, which resolves the same resource.
        c.get().findViewById(R.id.tv_next).performClick();
        assertEquals(a.getString(R.string.output_start_date), toast());
    }

    @Test
    public void withdrawRecordsOfTheUserThenBack() throws Exception {
        AppTestSupport.loginByCode(stub, "13800000013");
        WithDrawRecordActivity a = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits for six laid-out children: rows 1 to 3 carry a status and row 4 a month heading.
        // These indices count visible children, not adapter positions.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 6);
        assertEquals("2019年10月", ((TextView) list.getChildAt(4).findViewById(R.id.tv_month)).getText().toString());
        assertEquals("提现 ￥80.00", ((TextView) list.getChildAt(4).findViewById(R.id.tv_month_money)).getText().toString());
        String[] status = {"已完成", "审核中", "转账失败"};
        // Colour resources paired by index with the status texts; each is resolved with
        // ContextCompat.getColor before comparing with the text colour.
        int[] colour = {R.color.ak_color_green, R.color.ak_color_blue, R.color.ak_color_primary};
        for (int i = 0; i < 3; i++) {
            TextView row = list.getChildAt(i + 1).findViewById(R.id.tv_status);
            assertEquals(status[i], row.getText().toString());
            assertEquals(ContextCompat.getColor(a, colour[i]), row.getCurrentTextColor());
        }
        // The back arrow is the only top-bar icon here, and clicking it finishes the activity.
        icon(a).performClick();
        assertTrue(a.isFinishing());
    }
}
