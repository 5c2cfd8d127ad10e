/*
 * Receives ApkUpdater's upgrade result and passes it, with a file that may be null, to
 * MainFragment's update dialog.
 */
package com.ak.app.ui.fragment.main;

import androidx.annotation.Nullable;

import com.ak.app.http.response.ResponseUpgrade;
import com.ak.app.util.ApkUpdater;

import java.io.File;

/**
 * Shows the update dialog for an upgrade found by ApkUpdater.check, while the fragment is attached.
 */
class MainUpgradeCallback implements ApkUpdater.UpgradeCallback {
    final MainFragment fragment;

    MainUpgradeCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpgrade(ResponseUpgrade response, @Nullable File file) {
        // The check may finish after the fragment has left its activity; in that case the result
        // is dropped and no dialog is shown.
        if (fragment.isAdded()) {
            fragment.showUpdateDialog(response, file);
        }
    }
}
