/*
 * Drives the app upgrade. check asks the backend and passes the reply to UpgradeCheckCallback;
 * downloadApk streams the file through ApkDownloadSource into an ApkDownloadObserver; installApk
 * opens the system installer. getApkFile and isApkValid are shared by these steps, so a check
 * finds an APK downloaded earlier at the same path and does not fetch it again. Network work runs
 * on the io scheduler, and every result arrives on the main thread.
 */
package com.ak.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.ak.app.http.AKRequestModel;
import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.request.RequestUpgrade;
import com.ak.app.http.response.ResponseUpgrade;
import com.hs.suite.digest.Md5Utils;
import com.hs.suite.utils.AppInfo;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks the backend for a new version, downloads the APK into the app's storage and starts the
 * installer.
 */
public class ApkUpdater {

    /**
     * Told of an upgrade; file is a verified APK already in storage, or null.
     */
    public interface UpgradeCallback {
        /**
         * Runs on the main thread, only when the reply announces an update.
         */
        void onUpgrade(ResponseUpgrade response, @Nullable File file);
    }

    /**
     * Asks the backend with this app's version code; the reply goes to UpgradeCheckCallback.
     */
    public static void check(Context context, UpgradeCallback callback) {
        RequestUpgrade requestUpgrade = new RequestUpgrade();
        requestUpgrade.versionCode = AppInfo.getVersionCode();
        AKRequestModel<RequestUpgrade> requestBody = new AKRequestModel<>(requestUpgrade);
        RetrofitManager.getInstance().create(AkApiService.class)
                .checkUpgrade(requestBody.toEncryptString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpgradeCheckCallback(context.getApplicationContext(), callback));
    }

    /**
     * Streams the APK into its storage file on an io thread; progress and the result reach the
     * listener on the main thread. The file must match apkMd5.
     */
    public static void downloadApk(Context context, ResponseUpgrade upgrade, DownloadListener listener) {
        // This is the same path the check inspects, so a finished download is found by later
        // checks.
        File apkFile = getApkFile(context, upgrade);
        Observable.create(new ApkDownloadSource(upgrade, apkFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApkDownloadObserver(apkFile, listener));
    }

    public static void installApk(Context context, File apkFile) {
        // getUriForFile needs this authority to match a FileProvider declared for the app, with
        // the file under one of its configured paths; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(context, "com.aikesaisi.lx.fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and the new-task flag lets a
        // non-activity context start the installer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The APK's place in the app's storage, named by the last path segment of downloadUrl.
     */
    static File getApkFile(Context context, ResponseUpgrade upgrade) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the internal
            // files directory is used instead.
            dir = context.getFilesDir();
        }
        // A URL whose path ends in /apk/app-1.apk stores the file as app-1.apk.
        return new File(dir, Uri.parse(upgrade.downloadUrl).getLastPathSegment());
    }

    static boolean isApkValid(File apkFile, ResponseUpgrade upgrade) {
        String md5 = Md5Utils.md5File(apkFile);
        // A null digest counts as invalid, and the comparison ignores case, so either case of hex
        // in apkMd5 matches.
        return md5 != null && md5.equalsIgnoreCase(upgrade.apkMd5);
    }
}
