/*
 * Adapts a background download to an UpgradeCallback: success hands over the verified file, while
 * failure reports the same upgrade with a null file.
 */
package com.ak.app.util;

import com.ak.app.http.response.ResponseUpgrade;

import java.io.File;

/**
 * A silent download's end: the callback gets the file, or null when the download failed.
 */
class SilentDownloadListener implements DownloadListener {
    final ResponseUpgrade upgrade;
    final ApkUpdater.UpgradeCallback callback;

    SilentDownloadListener(ResponseUpgrade upgrade, ApkUpdater.UpgradeCallback callback) {
        this.upgrade = upgrade;
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess(File file) {
        // The file has already passed the MD5 check in ApkDownloadSource.
        callback.onUpgrade(upgrade, file);
    }

    @Override
    public void onDownloadFailed(String message) {
        // The message is dropped, so the callback cannot tell a failed download from an upgrade
        // that was never downloaded.
        callback.onUpgrade(upgrade, null);
    }

    /**
     * Progress is ignored, so nothing is shown while the download runs.
     */
    @Override
    public void onProgress(int progress) {
    }
}
