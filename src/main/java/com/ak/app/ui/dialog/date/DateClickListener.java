/*
 * Sends cancel and confirm clicks to the dialog, which tells them apart by view id.
 */
package com.ak.app.ui.dialog.date;

import android.view.View;

/**
 * The dialog's cancel and confirm buttons.
 */
class DateClickListener implements View.OnClickListener {
    final DateScrollerDialog dialog;

    DateClickListener(DateScrollerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onButtonClicked(v);
    }
}
