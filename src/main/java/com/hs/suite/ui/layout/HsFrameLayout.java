/*
 * A FrameLayout whose background is set at construction from its layout attributes: every
 * constructor hands its context, attribute set and default style attribute to LayoutHelper.apply,
 * and HsLayout marks it as one of this family.
 */
package com.hs.suite.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 继承自FrameLayout，背景由布局属性生成
 **/
public class HsFrameLayout extends FrameLayout implements HsLayout {

    public HsFrameLayout(Context context) {
        super(context);
        // Code-created instances pass no attributes and no style to the helper.
        applyAttributes(context, null, 0);
    }

    public HsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public HsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutHelper.apply(context, attrs, defStyleAttr, this);
    }
}
