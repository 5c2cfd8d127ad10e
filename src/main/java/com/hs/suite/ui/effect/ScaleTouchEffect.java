/*
 * Shrinks a weakly held view while it is pressed and restores it on release, as long as touch
 * feedback is on.
 */
package com.hs.suite.ui.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * @see AlphaTouchEffect
 */
public class ScaleTouchEffect {
    private WeakReference<View> viewRef;
    private boolean touchEnabled = true;
    private float normalScale = 1.0f;
    private float pressedScale = 0.95f;

    public ScaleTouchEffect(Context context, AttributeSet attrs, int defStyleAttr, View view) {
        viewRef = new WeakReference<>(view);
    }

    public void applyScale(boolean pressed) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        if (touchEnabled) {
            // A pressed clickable view scales to 0.95 on both axes; any other case returns to 1.0.
            float scale = (pressed && view.isClickable()) ? pressedScale : normalScale;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * Turning touch off leaves the current scale as it is.
     */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
