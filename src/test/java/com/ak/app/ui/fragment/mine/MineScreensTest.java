/*
 * Drives the mine-tab screens of the launcher activity end to end against a stubbed backend. Each
 * test starts logged in by SMS code, opens the mine tab, then clicks preference rows and checks
 * which fragment becomes current. The helpers look views up inside the current fragment's root.
 * They also click and then drain the main looper, and type into the edit field nested in a custom
 * row layout. The tests cover changing the login password with a wrong and then the right old
 * password, logging out, and the about screen.
 */
package com.ak.app.ui.fragment.mine;

import static android.os.Looper.getMainLooper;
import static com.ak.app.AppTestSupport.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aikesaisi.lx.R;
import com.ak.app.AppTestSupport;
import com.ak.app.http.AKRequestModel;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.request.RequestSetPasswd;
import com.ak.app.model.AkUserManager;
import com.ak.app.ui.activity.LauncherActivity;
import com.ak.app.ui.fragment.login.LoginFragment;
import com.ak.app.ui.fragment.login.PasswdCheckFragment;
import com.ak.app.ui.fragment.login.PasswdSetFragment;
import com.ak.app.ui.fragment.login.WelcomeFragment;
import com.ak.app.ui.fragment.main.MainFragment;
import com.ak.stub.BackendStub;
import com.hs.suite.app.HsFragment;
import com.hs.suite.utils.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Account security and about us, reached from the main screen's mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * The same number is used for the code login and for seeding a password, so the stub's last
     * code for it stays valid for the direct API call.
     */
    private static final String PHONE = "13800000016";
    private BackendStub stub;
    private ActivityController<LauncherActivity> c;

    @Before
    public void setUp() throws Exception {
        // Order matters: the backend must run and the user must be logged in before the activity
        // is built, so that it opens on the main screen rather than the login flow.
        stub = AppTestSupport.startBackend();
        AppTestSupport.loginByCode(stub, PHONE);
        c = Robolectric.buildActivity(LauncherActivity.class).setup();
        openMineTab();
    }

    @After
    public void tearDown() {
        // The activity is closed before the stub stops, so no request from a live screen outlives
        // the backend.
        c.close();
        stub.stop();
    }

    private void openMineTab() {
        ((ViewGroup) view(R.id.bottom_tab)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View view(int id) {
        // Ids resolve against whichever fragment is on top. An id absent from that screen gives
        // null, and the caller then fails with a NullPointerException.
        return current(c.get()).getView().findViewById(id);
    }

    private HsFragment click(int id) {
        view(id).performClick();
        // Fragment transactions are posted to the main looper, so without this idle the returned
        // fragment would still be the previous screen.
        shadowOf(getMainLooper()).idle();
        return current(c.get());
    }

    private void type(int layoutId, String text) {
        ((EditText) view(layoutId).findViewById(R.id.edt)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void changesTheLoginPasswordOnlyWithTheRightOldOne() throws Exception {
        // A password of type 1 is seeded straight through the API, so the later old-password step
        // has a stored value to compare against.
        RequestSetPasswd first = new RequestSetPasswd();
        first.phoneNumber = PHONE;
        first.txPassword = "oldpass1";
        first.passwordType = 1;
        first.verifiCode = stub.lastCode(PHONE);
        // The request is wrapped and encrypted the way the app sends it; a 200 code confirms the
        // stub stored it before the UI flow starts.
        assertEquals(200, RetrofitManager.getInstance().create(AkApiService.class)
                .setPasswd(new AKRequestModel<>(first).toEncryptString()).blockingGet().code);

        assertTrue(click(R.id.pref_account) instanceof AccountSecureFragment);
        assertTrue(click(R.id.pref_draw_passwd) instanceof PasswdCheckFragment);
        assertEquals("请输入原提现密码", text(R.id.tv_title));
        // The withdrawal-password row opens the same check fragment with a different title; back
        // returns to the account screen for the next row.
        c.get().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(click(R.id.pref_login_passwd) instanceof PasswdCheckFragment);
        assertEquals("请输入原登录密码", text(R.id.tv_title));
        // Five characters leave next disabled and seven enable it, so this screen checks only
        // length; the wrong value is rejected later, by the server.
        type(R.id.edt_pass, "wrong");
        assertFalse(view(R.id.btn_next).isEnabled());
        type(R.id.edt_pass, "wrongpw");
        assertTrue(view(R.id.btn_next).isEnabled());
        assertTrue(click(R.id.btn_next) instanceof PasswdSetFragment);
        type(R.id.edt_pass_1, "newpass1");
        type(R.id.edt_pass_2, "newpass1");
        click(R.id.btn_confirm);
        // The rejection arrives after an asynchronous request, so the looper is idled until a
        // toast exists rather than for a fixed time.
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its message is read from that view's tv_title rather
        // than from the toast text.
        assertEquals("原密码错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(current(c.get()) instanceof PasswdSetFragment);

        // Back from the set screen returns to the check screen, where the old password is retyped
        // over the wrong one.
        c.get().onBackPressed();
        shadowOf(getMainLooper()).idle();
        type(R.id.edt_pass, "oldpass1");
        click(R.id.btn_next);
        type(R.id.edt_pass_1, "newpass1");
        type(R.id.edt_pass_2, "newpass1");
        click(R.id.btn_confirm);
        // Success returns straight to the main fragment. The back press that follows finishes the
        // activity, showing that the account, check and set screens left nothing on the back
        // stack.
        AppTestSupport.idleUntil(() -> current(c.get()) instanceof MainFragment);
        assertTrue(current(c.get()) instanceof MainFragment);
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        click(R.id.pref_account);
        // Logout leaves exactly one fragment and an empty back stack, so nothing from the
        // logged-in session can be navigated back to.
        assertTrue(click(R.id.pref_logout) instanceof LoginFragment);
        assertEquals(0, c.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        // The user manager singleton is cleared by reflection so that a fresh activity reads the
        // state logout left behind, as a new process would.
        Field f = AkUserManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        try (ActivityController<LauncherActivity> restart = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            assertTrue(current(restart.get()) instanceof WelcomeFragment);
        }
    }

    @Test
    public void aboutUsShowsNameAndVersionAndBackReturns() {
        assertTrue(click(R.id.pref_about_us) instanceof AboutUsFragment);
        // The name and version come from the app's resources and AppInfo, so changing either needs
        // a matching change here.
        assertEquals("爱客赛思", text(R.id.tv_app_name));
        assertEquals("版本号：" + AppInfo.getVersionName(), text(R.id.tv_version));
        c.get().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(current(c.get()) instanceof MainFragment);
    }
}
