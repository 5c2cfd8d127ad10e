/*
 * Hides AkWebFragment's progress bar once the bar reports that its progress is complete. It
 * reaches the fragment's package-private progressBar field through the fragment it is given.
 */
package com.ak.app.ui.fragment;

import android.view.View;

import com.hs.suite.ui.widget.button.HsProgressButton;

class ProgressFinishListener implements HsProgressButton.ProgressListener {

    final AkWebFragment fragment;

    ProgressFinishListener(AkWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressComplete() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
