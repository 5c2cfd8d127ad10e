/*
 * Presents an app upgrade prompt that either installs an APK already on disk or downloads one
 * first, with a progress button that tracks the download. initViews fills the title and notes from
 * the ResponseUpgrade and picks the button label from whether apkFile exists. Clicks go through
 * UpgradeClickListener to handleButtonClick, which either installs or calls ApkUpdater.downloadApk
 * with a DownloadCallback that updates progress and apkFile. Outside taps cannot cancel it, and a
 * forced update hides the close button and exits the app on back.
 */
package com.ak.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aikesaisi.lx.R;
import com.ak.app.AkApplication;
import com.ak.app.util.ApkUpdater;
import com.ak.app.http.response.ResponseUpgrade;
import com.hs.suite.ui.widget.button.HsProgressButton;
import com.hs.suite.ui.widget.dialog.HsBaseDialog;

import java.io.File;

public class AkUpdageDialog extends HsBaseDialog {
    HsProgressButton progressButton;
    ResponseUpgrade upgrade;
    /**
     * Holds STATE_DOWNLOAD, STATE_DOWNLOADING or STATE_INSTALL, but only STATE_DOWNLOADING is ever
     * compared, to ignore taps while a download runs.
     */
    private int state;
    private static int STATE_DOWNLOAD = 1;
    private static int STATE_DOWNLOADING = 2;
    private static int STATE_INSTALL = 3;

    @Nullable
    File apkFile;

    public AkUpdageDialog(Context context, ResponseUpgrade upgrade, @Nullable File apkFile) {
        super(context);
        this.upgrade = upgrade;
        this.apkFile = apkFile;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // For a forced update, back exits the whole app instead of closing the dialog.
        if (upgrade.updateStatus != ResponseUpgrade.UPDATE_STATUS_FORCE) {
            super.onBackPressed();
        }else {
            AkApplication.getInstance().exitApp();
        }
    }

    //处理按钮逻辑
    final void handleButtonClick() {
        if (apkFile != null && apkFile.exists()) {
            ApkUpdater.installApk(getContext(), apkFile);

            // After a forced install the dialog stays open, so coming back without installing
            // still shows the prompt.
            if (upgrade.updateStatus != ResponseUpgrade.UPDATE_STATUS_FORCE) {
                dismiss();
            }
        } else {
            if (state == STATE_DOWNLOADING) {
                return;
            }
            // Set before the download starts so that a second tap during the download returns
            // early above.
            state = STATE_DOWNLOADING;

            progressButton.reset();
            // Animates the button toward 55 over 10,000 ms; DownloadCallback.onProgress sets the
            // progress directly as download reports arrive.
            progressButton.animateProgress(55,10_000);

            ApkUpdater.downloadApk(getContext(), upgrade, new DownloadCallback(this));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_update;
    }

    @Override
    protected void initViews(View view) {
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView descText = view.findViewById(R.id.tv_desc);
        titleView.setText(getContext().getString(R.string.upgrade_dialog_tilte, upgrade.versionName));
        descText.setText(upgrade.modifyContent);

        View btClose = view.findViewById(R.id.btn_close);
        if (upgrade.updateStatus == ResponseUpgrade.UPDATE_STATUS_FORCE) {
            btClose.setVisibility(View.GONE);
        }
        btClose.setOnClickListener(new DismissClickListener(this));

        progressButton = view.findViewById(R.id.btn_upgrade);
        if (apkFile != null && apkFile.exists()) {
            state = STATE_INSTALL;
            progressButton.setText(R.string.upgrade_dialog_btn_install);
        } else {
            state = STATE_DOWNLOAD;
            progressButton.setText(R.string.upgrade_dialog_btn_download);
        }
        progressButton.setOnClickListener(new UpgradeClickListener(this));
    }

}
