/*
 * Closes the given update dialog on click; AkUpdageDialog attaches it to its close button, which
 * is hidden for forced updates.
 */
package com.ak.app.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AkUpdageDialog dialog;

    DismissClickListener(AkUpdageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
