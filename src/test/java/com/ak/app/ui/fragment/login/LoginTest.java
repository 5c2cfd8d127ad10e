/*
 * Exercises login from the launcher against a BackendStub that records the verification code it
 * issues for each phone, which the tests read with lastCode. setUp starts the stub and grants the
 * storage and phone-state permissions; launch() waits past the welcome screen, and view() and
 * type() reach into the current fragment's layout. codeLogin requests and enters a code and stops
 * wherever the server's passwordState leads: to the password page for a new user, or to the main
 * screen once a login password exists. Toast text is read from the custom view that ToastHelper
 * uses.
 */
package com.ak.app.ui.fragment.login;

import static android.os.Looper.getMainLooper;
import static com.ak.app.AppTestSupport.current;
import static com.ak.app.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aikesaisi.lx.R;
import com.ak.app.AppTestSupport;
import com.ak.app.http.AKRequestModel;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.request.RequestSetPasswd;
import com.ak.app.model.AkUserManager;
import com.ak.app.ui.activity.LauncherActivity;
import com.ak.app.ui.activity.UserAgreementActivity;
import com.ak.app.ui.fragment.AkWebFragment;
import com.ak.app.ui.fragment.main.MainFragment;
import com.ak.app.ui.widget.AkTopBar;
import com.ak.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Code login, password setting, password login and the agreement link, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * PHONE is a user that only these tests create, so whether a password has been set depends on
     * what earlier steps in the same test did.
     */
    private static final String PHONE = "13800000002";
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
        // The permissions are granted up front so the launcher does not stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Starts the launcher and waits past the welcome screen. */
    private static ActivityController<LauncherActivity> launch() {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The main looper moves on 1.1 seconds, which the test relies on to leave the welcome
        // screen behind.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        return c;
    }

    private static View view(Activity a, int id) {
        // The view is looked up in the currently shown fragment, so it must be called after the
        // fragment has changed.
        return current(a).getView().findViewById(id);
    }

    /** Types into the inner EditText of a LoginEditLayout or VerifyCodeEditText. */
    private static void type(Activity a, int id, String text) {
        ((EditText) view(a, id).findViewById(R.id.edt)).setText(text);
    }

    /** The text of the latest toast (ToastHelper shows it in its own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A null result means no toast has been shown since the last ShadowToast reset.
        return t == null ? null : ((TextView) t.getView().findViewById(com.hs.suite.R.id.tv_title)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Asks for a code on the login screen and types it in: ends where the login's passwordState leads. */
    private void codeLogin(Activity a) throws Exception {
        type(a, R.id.edt_phone, PHONE);
        // The privacy box must be ticked first, or the request is refused with a shake and no code
        // is issued.
        view(a, R.id.check_privacy).performClick();
        view(a, R.id.btn_phone_code).performClick();
        idleUntil(() -> current(a) instanceof PhoneCodeFragment);
        type(a, R.id.edt_code, stub.lastCode(PHONE));
        // Typing the code submits it without a button tap, so the helper waits until the code page
        // is replaced.
        idleUntil(() -> !(current(a) instanceof PhoneCodeFragment));
    }

    @Test
    public void codeLoginOfNewUserLeadsToPasswordSetting() throws Exception {
        try (ActivityController<LauncherActivity> c = launch()) {
            Activity a = c.get();
            assertTrue(current(a) instanceof LoginFragment);
            View button = view(a, R.id.btn_phone_code);
            // Ten digits keep the button disabled; eleven digits enable it even though this number
            // is refused as illegal when tapped.
            type(a, R.id.edt_phone, "1380000000");
            assertFalse(button.isEnabled());
            type(a, R.id.edt_phone, "12345678901");
            assertTrue(button.isEnabled());
            button.performClick();
            assertEquals(str(R.string.toast_phone_number_illegal), toast());
            // Unticked privacy box: the row shakes and no code is asked for.
            type(a, R.id.edt_phone, PHONE);
            View privacy = view(a, R.id.layout_privacy);
            // A one-element array holds the largest rotation seen by the pre-draw listener over
            // the second of animation; about 3 degrees of shake is expected, ending at 0.
            float[] maxTilt = {0};
            privacy.getViewTreeObserver().addOnPreDrawListener(() -> {
                maxTilt[0] = Math.max(maxTilt[0], Math.abs(privacy.getRotation()));
                return true;
            });
            button.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(3f, maxTilt[0], 0.5f);
            assertEquals(0f, privacy.getRotation(), 0f);
            // No code was issued for PHONE, so the refusal happened before any request.
            assertNull(stub.lastCode(PHONE));

            view(a, R.id.check_privacy).performClick();
            button.performClick();
            idleUntil(() -> current(a) instanceof PhoneCodeFragment);
            String first = stub.lastCode(PHONE);
            TextView countdown = (TextView) view(a, R.id.tv_countdown);
            // The countdown starts from 60 and cannot be tapped; after 61 seconds it shows the
            // retry text, becomes tappable, and tapping it requests a new code and restarts from
            // 60.
            assertTrue(countdown.getText().toString().contains("60"));
            assertFalse(countdown.isClickable());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(str(R.string.login_phone_code_retry), countdown.getText().toString());
            assertTrue(countdown.isClickable());
            countdown.performClick();
            idleUntil(() -> countdown.getText().toString().contains("60"));
            assertTrue(countdown.getText().toString().contains("60"));

            // The first code is no longer valid after the resend, so the server's error toast is
            // expected; the field is cleared before the new code is typed so a whole new entry is
            // submitted.
            type(a, R.id.edt_code, first);
            idleUntil(() -> "验证码错误或已失效".equals(toast()));
            assertEquals("验证码错误或已失效", toast());
            type(a, R.id.edt_code, "");
            type(a, R.id.edt_code, stub.lastCode(PHONE));
            // A new user arrives on PasswdSetFragment already logged in with the phone number
            // stored.
            idleUntil(() -> current(a) instanceof PasswdSetFragment);
            assertTrue(current(a) instanceof PasswdSetFragment);
            assertEquals(PHONE, AkUserManager.getInstance().getPhoneNumber());
            assertTrue(AkUserManager.getInstance().isLoggedIn());

            // Skipping the password leads to the main screen, where back finishes the activity.
            view(a, R.id.tv_skip).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(current(a) instanceof MainFragment);
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void passwordIsCheckedThenSetAndTheLoginSurvivesARestart() throws Exception {
        try (ActivityController<LauncherActivity> c = launch()) {
            Activity a = c.get();
            codeLogin(a);
            assertTrue(current(a) instanceof PasswdSetFragment);
            View note = view(a, R.id.tv_unequal);
            assertEquals(View.INVISIBLE, note.getVisibility());
            // Mismatch is checked before length: unequal entries show the note and a toast, equal
            // 5-character entries give the length toast and hide the note again, and 6 characters
            // are accepted.
            type(a, R.id.edt_pass_1, "abc123");
            type(a, R.id.edt_pass_2, "abc124");
            view(a, R.id.btn_confirm).performClick();
            assertEquals(str(R.string.login_pass_set_twice_unequal), toast());
            assertEquals(View.VISIBLE, note.getVisibility());
            type(a, R.id.edt_pass_1, "abc12");
            type(a, R.id.edt_pass_2, "abc12");
            view(a, R.id.btn_confirm).performClick();
            assertEquals(str(R.string.login_pass_set_length_illegal), toast());
            assertEquals(View.INVISIBLE, note.getVisibility());
            type(a, R.id.edt_pass_1, "abc123");
            type(a, R.id.edt_pass_2, "abc123");
            view(a, R.id.btn_confirm).performClick();
            idleUntil(() -> current(a) instanceof MainFragment);
            assertTrue(current(a) instanceof MainFragment);
        }
        // Clearing the private static singleton forces AkUserManager to be rebuilt from what it
        // stored, so the second launch proves the login survives a restart.
        Field f = AkUserManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            assertTrue(current(c.get()) instanceof MainFragment);
            assertEquals(PHONE, AkUserManager.getInstance().getPhoneNumber());
        }
    }

    @Test
    public void passwordLoginShowsRefusalThenEnters() throws Exception {
        // The login password is set straight through the API, using the code that loginByCode left
        // for PHONE; the test expects response code 200, then logs out so the UI starts logged
        // out.
        AkApiService api = RetrofitManager.getInstance().create(AkApiService.class);
        AppTestSupport.loginByCode(stub, PHONE);
        RequestSetPasswd set = new RequestSetPasswd();
        set.phoneNumber = PHONE;
        set.txPassword = "abc123";
        set.passwordType = 1;
        set.passwordState = 1;
        set.verifiCode = stub.lastCode(PHONE);
        assertEquals(200, api.setPasswd(new AKRequestModel<>(set).toEncryptString()).blockingGet().code);
        AkUserManager.getInstance().logout();
        try (ActivityController<LauncherActivity> c = launch()) {
            Activity a = c.get();
            // The login type toggle shows the password layout and hides the phone layout.
            view(a, R.id.img_login_type).performClick();
            assertEquals(View.VISIBLE, view(a, R.id.layout_login_passwd).getVisibility());
            assertEquals(View.GONE, view(a, R.id.layout_login_phone).getVisibility());
            View login = view(a, R.id.btn_user_login);
            type(a, R.id.edt_username, PHONE);
            // A username alone keeps the login button disabled until a password is typed.
            assertFalse(login.isEnabled());
            type(a, R.id.edt_passwd, "abc124");
            login.performClick();
            idleUntil(() -> "账号或密码错误".equals(toast()));
            assertEquals("账号或密码错误", toast());
            assertFalse(AkUserManager.getInstance().isLoggedIn());
            type(a, R.id.edt_passwd, "abc123");
            login.performClick();
            idleUntil(() -> current(a) instanceof MainFragment);
            assertTrue(current(a) instanceof MainFragment);
            assertEquals(PHONE, AkUserManager.getInstance().getPhoneNumber());
            // After a password login the user manager reports passwordState 2.
            assertEquals(2, AkUserManager.getInstance().getPasswordState());
        }
        // With a login password set, a code login goes straight to the main screen.
        AkUserManager.getInstance().logout();
        try (ActivityController<LauncherActivity> c = launch()) {
            codeLogin(c.get());
            assertTrue(current(c.get()) instanceof MainFragment);
        }
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() throws Exception {
        try (ActivityController<LauncherActivity> c = launch()) {
            view(c.get(), R.id.tv_privacy_link).performClick();
            // The link only starts an intent, so the agreement activity is then built from that
            // same intent to check its page.
            Intent intent = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
            try (ActivityController<UserAgreementActivity> u = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup()) {
                assertTrue(current(u.get()) instanceof AkWebFragment);
                WebView web = (WebView) ((android.view.ViewGroup) view(u.get(), R.id.webview_container)).getChildAt(0);
                assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/agreement.html"));
                assertEquals(str(R.string.user_agreement_title),
                        String.valueOf(((AkTopBar) view(u.get(), R.id.topbar)).getTitle()));
            }
        }
    }

    @Test
    public void serverDownShowsTheGenericError() throws Exception {
        // With the stub stopped before launch, the code request fails, the generic HTTP error
        // toast appears and the screen stays on LoginFragment.
        stub.stop();
        try (ActivityController<LauncherActivity> c = launch()) {
            Activity a = c.get();
            type(a, R.id.edt_phone, PHONE);
            view(a, R.id.check_privacy).performClick();
            view(a, R.id.btn_phone_code).performClick();
            String error = str(R.string.toast_http_request_error);
            idleUntil(() -> error.equals(toast()));
            assertEquals(error, toast());
            assertTrue(current(a) instanceof LoginFragment);
        }
    }
}
