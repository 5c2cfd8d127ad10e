/*
 * Changes a view's alpha to show its enabled state and its pressed state. The view is held weakly,
 * so every method returns without effect once the view has been collected.
 */
package com.hs.suite.ui.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * @see ScaleTouchEffect
 */
public class AlphaTouchEffect {
    private WeakReference<View> viewRef;
    private boolean touchEnabled = true;
    private boolean stateAlphaEnabled = true;
    private float normalAlpha = 1f;
    private float clickableAlpha = 0.6f;
    private float dimmedAlpha = 0.3f;

    public AlphaTouchEffect(Context context, AttributeSet attrs, int defStyleAttr, View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Enabled gives 1.0 and disabled gives 0.3; nothing changes while state alpha is off.
     */
    public void applyAlpha(boolean enabled) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        if (stateAlphaEnabled) {
            view.setAlpha(enabled ? normalAlpha : dimmedAlpha);
        }
    }

    /**
     * Only a clickable view dims, to 0.6, while pressed; a release or a non-clickable view returns
     * to 1.0.
     */
    public void applyClickableAlpha(boolean pressed) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        if (touchEnabled) {
            view.setAlpha((pressed && view.isClickable()) ? clickableAlpha : normalAlpha);
        }
    }

    /**
     * Reapplies at once from the view's current enabled state.
     */
    public void setStateAlphaEnabled(boolean stateAlphaEnabled) {
        this.stateAlphaEnabled = stateAlphaEnabled;

        View view = viewRef.get();
        if (view != null) {
            applyAlpha(view.isEnabled());
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
