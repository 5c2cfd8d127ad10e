/*
 * Click handler that asks the bar's Activity to go back. When the bar's context is not an
 * Activity, for example a wrapping context, the click does nothing.
 */
package com.ak.app.ui.widget;

import android.app.Activity;
import android.view.View;

class TopBarBackClickListener implements View.OnClickListener {

    final AkTopBar topBar;

    TopBarBackClickListener(AkTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        if (topBar.getContext() instanceof Activity) {
            ((Activity) topBar.getContext()).onBackPressed();
        }
    }
}
