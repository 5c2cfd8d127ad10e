/*
 * Forwards the events of the APK download stream to a DownloadListener: each percent goes to
 * onProgress, an error goes to onDownloadFailed, and completion reports the downloaded file.
 */
package com.ak.app.util;

import com.hs.suite.log.Logger;

import java.io.File;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a download's progress and end to the DownloadListener.
 */
class ApkDownloadObserver implements Observer<Integer> {
    final File apkFile;
    final DownloadListener listener;

    ApkDownloadObserver(File apkFile, DownloadListener listener) {
        this.apkFile = apkFile;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onNext(Integer progress) {
        // Values come from ApkDownloadSource, so each is a percent from 0 to 100 that differs from
        // the one before.
        listener.onProgress(progress);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e, "download error");
        // Only the message goes to the listener, and it is null when the throwable carries none.
        listener.onDownloadFailed(e.getMessage());
    }

    @Override
    public void onComplete() {
        // Completion comes only after the MD5 check has passed, so the file handed over is the
        // verified one.
        listener.onDownloadSuccess(apkFile);
    }
}
