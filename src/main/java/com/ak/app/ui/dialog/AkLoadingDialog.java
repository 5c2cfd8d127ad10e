/*
 * Shows a loading dialog whose circle view spins for as long as the dialog is visible. initViews
 * builds an endless one-second 0 to 360 degree rotation. show starts it after the dialog appears,
 * and hide or dismiss cancel it before the dialog goes away.
 */
package com.ak.app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.aikesaisi.lx.R;
import com.hs.suite.ui.widget.dialog.HsBaseDialog;

public class AkLoadingDialog extends HsBaseDialog {
    private ObjectAnimator rotateAnimator;

    /**
     * Passes a null context to the base dialog, and the constructor is protected, so instances
     * come only from subclasses or this package.
     */
    protected AkLoadingDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initViews(View view) {
        rotateAnimator = ObjectAnimator.ofFloat(view.findViewById(R.id.circle),"rotation",0,360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void dismiss() {
        rotateAnimator.cancel();
        super.dismiss();
    }

    @Override
    public void hide() {
        rotateAnimator.cancel();
        super.hide();
    }

    @Override
    public void show() {
        super.show();
        rotateAnimator.start();
    }
}
