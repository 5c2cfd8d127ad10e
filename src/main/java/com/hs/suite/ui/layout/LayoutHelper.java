/*
 * Builds a RoundDrawable from a view's attributes and installs it as that view's background
 * through ViewAttrs; the HsLayout containers call it from their constructors.
 */
package com.hs.suite.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hs.suite.util.view.ViewAttrs;
import com.hs.suite.ui.widget.round.RoundDrawable;

/**
 * 根据布局属性设置背景
 */
public class LayoutHelper {

    public static void apply(Context context, AttributeSet attrs, int defStyleAttr, View layout) {
        ViewAttrs.setBackground(layout, RoundDrawable.fromAttributes(context, attrs, defStyleAttr));
    }
}
