/*
 * Runs a synchronous download request, copies the body into apkFile in 8 KB chunks and emits the
 * percent done each time it changes. It verifies the finished file with ApkUpdater.isApkValid
 * before completing. Because the request blocks, the caller subscribes to it on an io thread.
 */
package com.ak.app.util;

import com.ak.app.http.AkApiService;
import com.ak.app.http.RetrofitManager;
import com.ak.app.http.response.ResponseUpgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Writes the APK at downloadUrl into apkFile, emitting each new percent, then checks its MD5.
 * Any failure (HTTP, IO, MD5 mismatch) is the stream's error.
 */
class ApkDownloadSource implements ObservableOnSubscribe<Integer> {
    final ResponseUpgrade upgrade;
    final File apkFile;

    ApkDownloadSource(ResponseUpgrade upgrade, File apkFile) {
        this.upgrade = upgrade;
        this.apkFile = apkFile;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        Response<ResponseBody> response = RetrofitManager.getInstance().create(AkApiService.class)
                .download(upgrade.downloadUrl).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            // Observable.create catches exceptions thrown from subscribe and delivers them as
            // onError, so throwing here ends the stream.
            throw new IOException("download failed: HTTP " + response.code());
        }
        // contentLength is -1 when the server does not send a length; in that case the size from
        // the upgrade reply is used.
        long total = body.contentLength() > 0 ? body.contentLength() : upgrade.apkSize;
        // Both streams close before the MD5 check below, so the hash reads the fully written file.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // Worked example: with total 20000, the chunks bring done to 8192, 16384 and
                // 20000, giving 40, 81 and 100. done*100 stays a long. When total is not positive,
                // the percent stays 0 and is emitted once.
                int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // The percent is emitted only when it changes, so there are at most 101 onNext
                    // calls, and 100 can arrive before a failed MD5 check.
                    emitter.onNext(percent);
                }
            }
        }
        if (!ApkUpdater.isApkValid(apkFile, upgrade)) {
            // The rejected file is deleted so that a later check does not find it.
            apkFile.delete();
            throw new IOException("apk md5 mismatch");
        }
        emitter.onComplete();
    }
}
