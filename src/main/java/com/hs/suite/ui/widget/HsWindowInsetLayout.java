/*
 * A FrameLayout that forwards window insets to its children through an InsetsDispatcher created
 * with itself as both container and handler. On API 21+ the dispatcher's listener calls
 * applyInsets; on 4.4 to pre-5.0 fitSystemWindows goes to applyRectInsets instead, and insets are
 * requested again on attach and on configuration change.
 */
package com.hs.suite.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hs.suite.log.Logger;

/**
 * 用于处理窗口insets的嵌套分发
 */
public class HsWindowInsetLayout extends FrameLayout implements WindowInsetsHandler {

    /**
     * Created in the field initializer, so the listener is installed during construction, after
     * the FrameLayout constructor has run.
     */
    private InsetsDispatcher insetsDispatcher = new InsetsDispatcher(this, this);

    public HsWindowInsetLayout(Context context) {
        this(context, null);
    }

    public HsWindowInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HsWindowInsetLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 代理InsetsDispatcher的applyRectInsets
     * <p>
     * android 4.4-5.0
     */
    public boolean applyRectInsets(Rect insets) {
        return insetsDispatcher.applyRectInsets(this, insets);
    }

    /**
     * 代理InsetsDispatcher的dispatchInsets
     */
    @Override
    public boolean applyInsets(WindowInsetsCompat insets) {
        return insetsDispatcher.dispatchInsets(this, insets);
    }

    /**
     * 在4.4-5.0之间交给applyRectInsets处理，其余版本使用默认实现
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        Logger.debug("fitSystemWindows: %s", insets);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return applyRectInsets(insets);
        } else {
            // Other versions keep the default FrameLayout handling.
            return super.fitSystemWindows(insets);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks the framework to deliver insets again now that the view is in a window.
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变化后重新申请一遍insets
        ViewCompat.requestApplyInsets(this);
    }

}
