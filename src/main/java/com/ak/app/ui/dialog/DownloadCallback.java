package com.ak.app.ui.dialog;

import com.aikesaisi.lx.R;
import com.ak.app.http.response.ResponseUpgrade;
import com.ak.app.util.ApkUpdater;
import com.ak.app.util.DownloadListener;
import com.hs.suite.log.Logger;

import java.io.File;

/**
 * Download results for the update dialog. Any failure closes it, whatever the updateStatus.
 */
class DownloadCallback implements DownloadListener {
    final AkUpdageDialog dialog;

    DownloadCallback(AkUpdageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadSuccess(File apkFile) {
        // The label switches to install before the installer opens; with updateStatus 2 the dialog
        // stays up, and a later tap installs the downloaded file again.
        dialog.apkFile = apkFile;
        dialog.progressButton.setText(R.string.upgrade_dialog_btn_install);
        ApkUpdater.installApk(dialog.getContext(), apkFile);
        if (dialog.upgrade.updateStatus != ResponseUpgrade.UPDATE_STATUS_FORCE) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDownloadFailed(String message) {
        dialog.dismiss();
    }

    @Override
    public void onProgress(int progress) {
        Logger.debug("onProgress: %d",progress);
        dialog.progressButton.setProgress(progress);
    }
}
