/*
 * Image button that changes its scale on press through a ScaleTouchEffect, keeping the parent's
 * alpha handling only for the disabled state. Press alpha is turned off and disabled alpha turned
 * on before the scale effect is attached. setPressed runs the parent's alpha step before applying
 * the scale.
 */
package com.hs.suite.ui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.hs.suite.ui.effect.ScaleTouchEffect;

/**
 * 可以被点击的带缩放效果的 ImageView
 */
public class HsScaleImageView extends HsAlphaImageView {
    private ScaleTouchEffect scaleEffect;

    public HsScaleImageView(Context context) {
        this(context, null);
        initScale(context, null, 0);
    }

    public HsScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScale(context, attrs, 0);
    }

    public HsScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScale(context, attrs, defStyle);
    }

    private void initScale(Context context, AttributeSet attrs, int defStyle) {
        setChangeAlphaWhenPress(false);
        setChangeAlphaWhenDisable(true);
        scaleEffect = new ScaleTouchEffect(context, attrs, defStyle, this);
    }
    public void setChangeScaleWhenPress(boolean changeScale) {
        scaleEffect.setTouchEnabled(changeScale);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The parent call updates the pressed state and the press alpha, which is disabled here,
        // before the scale is applied.
        super.setPressed(pressed);
        scaleEffect.applyScale(pressed);
    }
}
