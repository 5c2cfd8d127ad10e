/*
 * Image button whose transparency follows its enabled and pressed states, with the alpha work
 * delegated to an AlphaTouchEffect built from the same attributes and style. Every constructor
 * path creates the effect. The setEnabled and setPressed overrides pass each state change to it
 * after the framework has applied it.
 */
package com.hs.suite.ui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hs.suite.ui.effect.AlphaTouchEffect;

/**
 * alpha效果按钮(图片按钮，可设置图标）
 */
public class HsAlphaImageView extends AppCompatImageView {

    private AlphaTouchEffect alphaEffect;

    public HsAlphaImageView(Context context) {
        this(context, null);
    }

    public HsAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlpha(context, attrs, 0);
    }

    public HsAlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlpha(context, attrs, defStyleAttr);
    }


    private void initAlpha(Context context, AttributeSet attrs, int defStyle) {
        alphaEffect = new AlphaTouchEffect(context, attrs, defStyle, this);
        // Made clickable so that touches drive the pressed state the alpha effect reacts to.
        setClickable(true);
    }

    /**
     * 禁用状态时是否修改透明度
     */
    public void setChangeAlphaWhenDisable(boolean changeAlpha) {
        alphaEffect.setStateAlphaEnabled(changeAlpha);
    }

    public void setChangeAlphaWhenPress(boolean changeAlpha) {
        alphaEffect.setTouchEnabled(changeAlpha);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        alphaEffect.applyAlpha(enabled);
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        alphaEffect.applyClickableAlpha(pressed);
    }
}
