/*
 * Receives the progress and the outcome of an APK download, all on the main thread.
 */
package com.ak.app.util;

import java.io.File;

/**
 * Results of ApkUpdater.downloadApk, all on the main thread.
 */
public interface DownloadListener {
    void onDownloadSuccess(File file);

    void onDownloadFailed(String message);

    /**
     * Progress is a percent from 0 to 100, reported once per change.
     */
    void onProgress(int progress);
}
