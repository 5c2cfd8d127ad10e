/*
 * Helpers shared by the Robolectric tests. startBackend clears AkUserManager's singleton and
 * starts a BackendStub, loginByCode then performs the phone-code login through the app's own
 * Retrofit service against it, and idleUntil advances the paused main looper while background
 * threads work. Tests call startBackend in their setup and stop the returned BackendStub
 * afterwards.
 */
package com.ak.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.ak.app.http.AKRequestModel;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.request.RequestLogin;
import com.ak.app.http.request.RequestPhoneCode;
import com.ak.app.http.response.ResponseLogin;
import com.ak.app.model.AkUserManager;
import com.ak.stub.BackendStub;
import com.hs.suite.app.HsFragment;
import com.hs.suite.app.HsFragmentActivity;
import com.hs.suite.utils.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Shared test plumbing: the in-process backend stand-in, a fresh user manager, looper idling. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the backend stand-in on the port of the manifest's AK_BASE_URL; forgets the saved user. */
    public static BackendStub startBackend() throws Exception {
        // Reflection on the private static field named instance; nulling it makes the next
        // getInstance build a new manager, and renaming that field breaks every test that calls
        // this.
        Field f = AkUserManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Uri.getPort returns -1 when the URL has no explicit port, so AK_BASE_URL must carry one
        // for the BackendStub to listen where the app calls.
        int port = Uri.parse(AppInfo.getManifestMetaData("AK_BASE_URL", "")).getPort();
        // The path is resolved against the test run's working directory.
        BackendStub stub = new BackendStub(port, Paths.get("stubs/backend-data.json"));
        stub.start();
        return stub;
    }

    /** Idles the paused main looper until the condition holds, letting background threads post. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; when time runs out it returns quietly
        // and leaves the caller's assertions to fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Logs the phone in by code through the app's own API and saves it as the app does. */
    public static ResponseLogin loginByCode(BackendStub stub, String phone) {
        AkApiService api = RetrofitManager.getInstance().create(AkApiService.class);
        RequestPhoneCode codeRequest = new RequestPhoneCode();
        codeRequest.type = RequestPhoneCode.TYPE_LOGIN;
        codeRequest.phoneNumber = phone;
        // blockingGet waits for the code request, so the BackendStub has recorded a code before
        // lastCode reads it.
        api.getPhoneCode(new AKRequestModel<>(codeRequest).toEncryptString()).blockingGet();
        RequestLogin login = new RequestLogin();
        login.loginType = RequestLogin.TYPE_PHONE;
        login.mobile = phone;
        login.verCode = stub.lastCode(phone);
        AKResponseModel<ResponseLogin> answer = api.login(new AKRequestModel<>(login).toEncryptString()).blockingGet();
        AkUserManager.getInstance().onLoginSuccess(phone, answer.data);
        return answer.data;
    }

    public static HsFragment current(Activity activity) {
        return ((HsFragmentActivity) activity).getCurrentFragment();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
