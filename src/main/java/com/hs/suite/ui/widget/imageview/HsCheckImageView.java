/*
 * Image view with two looks, one drawable for unchecked and one for checked, both read from style
 * attributes. A tap goes through CheckClickListener, which calls toggle and then the state
 * callback. setChecked on its own only redraws and does not notify. The checked and callback
 * fields are package-visible so that listener can read them, and press alpha is switched off so
 * that only the drawable swap shows a tap.
 */
package com.hs.suite.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.hs.suite.R;
import com.hs.suite.ui.widget.OnStateChangedListener;

/**
 * 可选择图片控件,可设置默认未选择状态下和选择状态下的图片
 */
public class HsCheckImageView extends HsAlphaImageView implements Checkable {
    private Drawable normalDrawable;
    private Drawable checkedDrawable;
    boolean checked;
    OnStateChangedListener callback;

    public HsCheckImageView(Context context) {
        this(context, null);
    }

    public HsCheckImageView(Context context, AttributeSet attrs) {
        // Defaults to the HsUiCheckableDrawableStyle theme attribute, so a theme can supply both
        // drawables.
        this(context, attrs, R.attr.HsUiCheckableDrawableStyle);
    }

    public HsCheckImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private void updateDrawable() {
        // Swaps only when both drawables are set; if either is missing, the view keeps whatever
        // image was set before.
        if (checkedDrawable != null && normalDrawable != null) {
            setImageDrawable(checked ? checkedDrawable : normalDrawable);
        }
    }

    /**
     * 初始化相关属性
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.HsUiCheckableDrawable, defStyle, 0);
        normalDrawable = typedArray
                .getDrawable(R.styleable.HsUiCheckableDrawable_hsui_drawable_normal);
        checkedDrawable = typedArray
                .getDrawable(R.styleable.HsUiCheckableDrawable_hsui_drawable_checked);
        typedArray.recycle();
        setChangeAlphaWhenPress(false);
        setScaleType(ScaleType.FIT_CENTER);
        // Applies the initial state, which is unchecked by default, once both drawables are known.
        updateDrawable();
        setOnClickListener(new CheckClickListener(this));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }
    public void setCheckableCallback(OnStateChangedListener callback){
        this.callback = callback;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateDrawable();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
    
}
