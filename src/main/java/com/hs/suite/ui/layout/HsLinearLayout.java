/*
 * A LinearLayout that gets its background from its layout attributes: each constructor first runs
 * the superclass constructor, then passes the context, attributes and default style attribute to
 * LayoutHelper.apply.
 */
package com.hs.suite.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 继承自LinearLayout，背景由布局属性生成
 **/
public class HsLinearLayout extends LinearLayout implements HsLayout {

    public HsLinearLayout(Context context) {
        super(context);
        // Without XML there are no attributes, so null and style 0 go to the helper.
        applyAttributes(context, null, 0);
    }

    public HsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public HsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutHelper.apply(context, attrs, defStyleAttr, this);
    }
}
