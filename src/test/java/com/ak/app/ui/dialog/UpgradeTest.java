/*
 * Checks the main screen's upgrade flow against a BackendStub whose latest version is set per
 * test. Every test must call backend() first: it writes a changed copy of the stub's data file,
 * copies the APK that the stub serves, starts the stub and logs in, and tearDown stops that stub.
 * launch() then starts LauncherActivity and waits for AkUpdageDialog. Each test reads the outcome
 * from Robolectric shadows: the dialogs shown, the next started activity, and the file the dialog
 * stores in the external files directory, which is compared by MD5 with the copied APK.
 */
package com.ak.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.aikesaisi.lx.R;
import com.ak.app.AppTestSupport;
import com.ak.app.ui.activity.LauncherActivity;
import com.ak.stub.BackendStub;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.suite.digest.Md5Utils;
import com.hs.suite.ui.widget.button.HsProgressButton;
import com.hs.suite.utils.AppInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/** The main screen's upgrade check, AkUpdageDialog's download, MD5 check and install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BackendStub stub;
    private Path apk;

    @After
    public void tearDown() {
        // stub is assigned only in backend(), and every test calls backend() first, so it is set
        // by the time this runs.
        stub.stop();
    }

    /** The stand-in on a copy of its data file whose latest version has these values. */
    private void backend(int versionCode, int updateStatus, int downloadType) throws Exception {
        // The shared backend from AppTestSupport is started and stopped again at once, so only the
        // stub built below on this test's data stays up.
        AppTestSupport.startBackend().stop();
        Field roots = FileProvider.class.getDeclaredField("sCache"); // roots of an earlier test's storage
        // sCache is a private static map, so it is opened by reflection; once it is cleared,
        // FileProvider rebuilds its path roots from the current application when it next makes a
        // URI.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only these three fields of latestVersion change; versionCode 2 makes the app offer an
        // upgrade, while 1 leads to no dialog, as sameVersionShowsNothing expects.
        JsonObject latest = data.getAsJsonObject("latestVersion");
        latest.addProperty("versionCode", versionCode);
        latest.addProperty("updateStatus", updateStatus);
        latest.addProperty("downloadType", downloadType);
        Path file = tmp.getRoot().toPath().resolve("data.json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The APK is copied into the temporary folder so md5MismatchClosesEvenAForcedDialog can
        // overwrite it freely; the apk field keeps the path for the later MD5 comparison.
        apk = Files.copy(Paths.get("stubs/app-update.apk"), tmp.getRoot().toPath().resolve("app-update.apk"));
        // The stub listens on the port taken from the AK_BASE_URL manifest meta-data, so the app's
        // requests reach it, and it serves the data copy written above.
        stub = new BackendStub(Uri.parse(AppInfo.getManifestMetaData("AK_BASE_URL", "")).getPort(), file);
        stub.start();
        AppTestSupport.loginByCode(stub, "13800000015");
    }

    /** Starts the app as a user does and waits for the n-th dialog shown. */
    private static ActivityController<LauncherActivity> launch(int n) throws Exception {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        // getShownDialogs counts every dialog shown so far in the test, so a second launch in the
        // same test waits for n = 2.
        AppTestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().size() >= n);
        return c;
    }

    private static AkUpdageDialog dialog() {
        return (AkUpdageDialog) ShadowDialog.getLatestDialog();
    }

    /** Idles about a second for late dialogs; the number of dialogs shown. */
    private static int dialogsAfterASecond() throws Exception {
        // A one-element array lets the lambda count its own calls; the condition first holds on
        // the 51st check, so the idling lasts as long as idleUntil needs for 51 polls.
        int[] n = {0};
        AppTestSupport.idleUntil(() -> ++n[0] > 50);
        return ShadowDialog.getShownDialogs().size();
    }

    private static File stored(AkUpdageDialog d) {
        // The download target is the root of the external files directory under a fixed name,
        // which both the MD5 check and the existence checks rely on.
        return new File(d.getContext().getExternalFilesDir(null), "app-update.apk");
    }

    @Test
    public void normalUpdateChecksOnceDownloadsVerifiesAndInstalls() throws Exception {
        // versionCode 2, updateStatus 1 and downloadType 1 describe a normal update that downloads
        // only when the button is tapped.
        backend(2, 1, 1);
        ActivityController<LauncherActivity> c = launch(1);
        AkUpdageDialog d = dialog();
        assertEquals("发现新版本 V1.1.0", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化首页加载速度", ((TextView) d.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("立即更新", d.progressButton.getText().toString());
        // Cycling the activity through stop and resume must not start a second check, so one
        // dialog is expected even after late ones have had time to appear.
        c.pause().stop().start().resume();
        assertEquals(1, dialogsAfterASecond());
        d.progressButton.performClick();
        // After a normal update installs, the dialog dismisses itself, but its button text has
        // already switched to the install label.
        AppTestSupport.idleUntil(() -> !d.isShowing());
        assertEquals("立即安装", d.progressButton.getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install intent carries a FileProvider content URI under the ext root rather than a
        // file path.
        assertEquals("content://com.aikesaisi.lx.fileprovider/ext/app-update.apk", install.getData().toString());
        assertEquals(Md5Utils.md5File(apk.toFile()), Md5Utils.md5File(stored(d)));
        // targetProgress is private to HsProgressButton, so it is read by reflection; 100 shows
        // the download completed.
        Field progress = HsProgressButton.class.getDeclaredField("targetProgress");
        progress.setAccessible(true);
        assertEquals(100, progress.get(d.progressButton));
        // A new main screen checks again and offers the verified APK for install at once.
        c = launch(2);
        AkUpdageDialog again = dialog();
        assertEquals("立即安装", again.progressButton.getText().toString());
        // A back press on a non-forced dialog neither finishes the activity nor is checked to
        // close it; the close button is what dismisses it.
        again.onBackPressed();
        assertFalse(c.get().isFinishing());
        again.findViewById(R.id.btn_close).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // Version code 1 announces no newer version, so no dialog is expected.
        backend(1, 1, 1);
        launch(1);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forcedSilentUpdateDownloadsFirstStaysAfterInstallAndBackExits() throws Exception {
        // downloadType 0 makes the dialog download before it is shown, so the file already exists,
        // the button reads install, and a forced update hides the close button.
        backend(2, 2, 0);
        ActivityController<LauncherActivity> c = launch(1);
        AkUpdageDialog d = dialog();
        assertTrue(stored(d).exists());
        assertEquals("立即安装", d.progressButton.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.btn_close).getVisibility());
        // The tap starts the installer intent with the APK MIME type, and the forced dialog stays
        // up afterwards.
        d.progressButton.performClick();
        assertEquals("application/vnd.android.package-archive",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        assertTrue(d.isShowing());
        // Back on a forced dialog finishes the activity instead of only closing the dialog.
        d.onBackPressed();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void forcedDownloadStaysAndASecondTapInstallsAgain() throws Exception {
        backend(2, 2, 1);
        launch(1);
        AkUpdageDialog d = dialog();
        d.progressButton.performClick();
        AppTestSupport.idleUntil(() -> "立即安装".contentEquals(d.progressButton.getText()));
        assertTrue(d.isShowing());
        // The first install intent is cleared so that the next assertion can only see the one
        // started by the second tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        d.progressButton.performClick();
        assertEquals("application/vnd.android.package-archive",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void md5MismatchClosesEvenAForcedDialog() throws Exception {
        backend(2, 2, 1);
        launch(1);
        AkUpdageDialog d = dialog();
        // The served file is rewritten after the dialog is up, so the downloaded bytes no longer
        // match the MD5 the dialog checks; the test expects even a forced dialog to close, the
        // stored file to be deleted and no install to start.
        Files.write(apk, "not the announced apk".getBytes(StandardCharsets.UTF_8));
        d.progressButton.performClick();
        AppTestSupport.idleUntil(() -> !d.isShowing());
        assertFalse(d.isShowing());
        assertFalse(stored(d).exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
