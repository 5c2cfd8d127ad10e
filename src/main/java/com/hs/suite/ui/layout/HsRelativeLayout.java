/*
 * A RelativeLayout that builds its background from layout attributes; all three constructors call
 * the superclass first and then delegate to LayoutHelper.apply with the same context, attributes
 * and default style attribute.
 */
package com.hs.suite.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 继承自RelativeLayout，背景由布局属性生成
 **/
public class HsRelativeLayout extends RelativeLayout implements HsLayout {

    public HsRelativeLayout(Context context) {
        super(context);
        applyAttributes(context, null, 0);
    }

    public HsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public HsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default style attribute given here is forwarded unchanged to the helper.
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutHelper.apply(context, attrs, defStyleAttr, this);
    }
}
