/*
 * Forwards clicks on the update dialog's progress button to handleButtonClick, which decides
 * between installing and downloading.
 */
package com.ak.app.ui.dialog;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
    final AkUpdageDialog dialog;

    UpgradeClickListener(AkUpdageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.handleButtonClick();
    }
}
