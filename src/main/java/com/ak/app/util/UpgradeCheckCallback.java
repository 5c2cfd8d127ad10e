/*
 * Decides what follows a successful upgrade check. It stops on a bad reply or when no update is
 * pending. Otherwise it reuses a valid APK already in storage, starts a silent download, or
 * reports the upgrade without a file.
 */
package com.ak.app.util;

import android.content.Context;

import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.ResponseUpgrade;
import com.hs.suite.log.Logger;

import java.io.File;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The upgrade reply. No upgrade (or a failed check) calls nothing; otherwise the callback gets a
 * verified APK in storage, or, for a silent download, the file after downloading it, or null.
 */
class UpgradeCheckCallback implements SingleObserver<AKResponseModel<ResponseUpgrade>> {
    final Context context;
    final ApkUpdater.UpgradeCallback callback;

    UpgradeCheckCallback(Context context, ApkUpdater.UpgradeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<ResponseUpgrade> response) {
        // A reply whose code is not 200 or that has no data is only logged, and the callback is
        // never called.
        if (response.code != 200 || response.data == null) {
            Logger.debug("upgrade check failed: %s", response.msg);
            return;
        }
        ResponseUpgrade upgrade = response.data;
        if (upgrade.updateStatus == ResponseUpgrade.UPDATE_STATUS_NONE) {
            return;
        }
        File apkFile = ApkUpdater.getApkFile(context, upgrade);
        // The local file is checked first, so an APK that was already verified is not downloaded
        // again.
        if (ApkUpdater.isApkValid(apkFile, upgrade)) {
            callback.onUpgrade(upgrade, apkFile);
        } else if (upgrade.downloadType == ResponseUpgrade.DOWNLOAD_TYPE_SILENT) {
            // Here the callback runs later, from SilentDownloadListener, once the download ends.
            ApkUpdater.downloadApk(context, upgrade, new SilentDownloadListener(upgrade, callback));
        } else {
            callback.onUpgrade(upgrade, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed network check is only logged, and the caller gets no callback.
        Logger.error(e, "onError");
    }
}
