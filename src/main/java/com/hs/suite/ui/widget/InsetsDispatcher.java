/*
 * Passes window insets from a container to its children and reports whether any child consumed
 * them. The constructor installs a WindowInsetsListener on the container on API 21+, which calls
 * back into the host handler; the host then calls dispatchInsets, as HsWindowInsetLayout does.
 */
package com.hs.suite.ui.widget;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hs.suite.device.SdkVersion;

/**
 * 分发insets
 */
public class InsetsDispatcher {

    // 始终为false
    private final boolean enabled;

    /**
     * 容器的insets处理者
     */
    WindowInsetsHandler host;

    public InsetsDispatcher(ViewGroup container, WindowInsetsHandler insetsHandler) {
        enabled = false;
        this.host = insetsHandler;
        if (SdkVersion.sdkAtLeastApi21) {
            installListener(container);
        }
    }

    private void installListener(ViewGroup container) {
        ViewCompat.setOnApplyWindowInsetsListener(container, new WindowInsetsListener(this));
    }

    /**
     * A view takes part in dispatch if it fits system windows or itself implements
     * WindowInsetsHandler; null never does.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean needsInsets(View view) {
        if (view == null) {
            return false;
        }
        return view.getFitsSystemWindows() || isInsetsHandler(view);
    }

    private static boolean isInsetsHandler(View child) {
        return child instanceof WindowInsetsHandler;
    }

    //针对于4.4-5.0
    public boolean applyRectInsets(ViewGroup container, Rect insets) {
        return false;
    }

    public boolean dispatchInsets(ViewGroup container, WindowInsetsCompat insets) {
        // Returns false at once for a null container, one with no children, null insets, or insets
        // without system window insets.
        if (container == null || container.getChildCount() == 0 || insets == null
                || !insets.hasSystemWindowInsets()) {
            return false;
        }

        // 对每一个子view触发系统窗口变化
        final int count = container.getChildCount();
        boolean consumed = false;
        // Every qualifying child gets the same full insets and the loop never stops early: with A
        // consuming, B skipped and C not consuming, both A and C run and the result is true.
        for (int idx = 0; idx < count; ++idx) {
            View child = container.getChildAt(idx);
            if (InsetsDispatcher.needsInsets(child)) {
                // ViewCompat.dispatchApplyWindowInsets of core 1.3.0 returns the insets it was given,
                // not the child's answer, so the platform call is used (the dispatcher runs on API 21+).
                WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(child.dispatchApplyWindowInsets(insets.toWindowInsets()));
                // 有一个子view消费了，则本次消费成立
                if (consumed || (result != null && result.isConsumed())) {
                    consumed = true;
                }
            }
        }

        return consumed;
    }
}
