/*
 * Robolectric tests of which fragment LauncherActivity shows first, each with a fresh BackendStub.
 * The paused main looper is advanced in measured steps to bound when WelcomeFragment gives way to
 * LoginFragment, once with the permissions granted and once after a denied answer, and a saved
 * login is checked to go straight to MainFragment.
 */
package com.ak.app.ui.activity;

import static android.os.Looper.getMainLooper;
import static com.ak.app.AppTestSupport.current;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.ak.app.AppTestSupport;
import com.ak.app.ui.fragment.login.LoginFragment;
import com.ak.app.ui.fragment.login.WelcomeFragment;
import com.ak.app.ui.fragment.main.MainFragment;
import com.ak.stub.BackendStub;
import com.hs.suite.app.HsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/** The launcher opens the welcome screen, then login; a saved login opens the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Granted all at once in one test and answered as denied, in this order, in another.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void withPermissionsLoginOpensAfterOneSecond() throws Exception {
        // Granted before the activity is built, so they are already in place when the launcher
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            assertTrue(current(c.get()) instanceof WelcomeFragment);
            // Still the welcome screen at 900 ms but login by 1100 ms, so the switch falls between
            // the two.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
            assertTrue(current(c.get()) instanceof WelcomeFragment);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            HsFragment login = current(c.get());
            assertTrue(login instanceof LoginFragment);
            // Another second lets pending work run before the screenshot; the target directory
            // must already exist for the file to open.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppTestSupport.screenshot(c.get(), new File("target/launcher.png"));
        }
    }

    @Test
    public void withoutPermissionsLoginOpensAfterTheAnswer() {
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            HsFragment welcome = current(c.get());
            assertTrue(welcome instanceof WelcomeFragment);
            // Two seconds pass without a switch: without the permissions, the welcome screen waits
            // for the answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(current(c.get()) instanceof WelcomeFragment);
            assertTrue(shadowOf(c.get()).getLastRequestedPermission() != null);
            // Delivers the answer straight to the fragment, all denied, with request code 100;
            // login still follows.
            welcome.onRequestPermissionsResult(100, PERMISSIONS,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            shadowOf(getMainLooper()).idle();
            assertTrue(current(c.get()) instanceof LoginFragment);
        }
    }

    @Test
    public void savedLoginOpensMainScreen() {
        // Logged in before the launcher is built, and no idling is needed because MainFragment is
        // chosen during setup.
        AppTestSupport.loginByCode(stub, "13800000001");
        try (ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup()) {
            assertTrue(current(c.get()) instanceof MainFragment);
        }
    }
}
