/*
 * Receives insets applied to the dispatcher's container and asks the dispatcher's host to handle
 * them, trimming what is passed on when the host reports success.
 */
package com.hs.suite.ui.widget;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

class WindowInsetsListener implements OnApplyWindowInsetsListener {

    final InsetsDispatcher dispatcher;

    WindowInsetsListener(InsetsDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Null insets are returned as is, without reaching the host.
        if (insets == null) {
            return insets;
        }

        // 当分发成功则消费掉当前上层嵌套，返回更新后的状态，否则将上层嵌套的数据继续分发
        boolean applied = dispatcher.host.applyInsets(insets);
        if (applied) {
            // need consume two set of insets (stable and cutout)
            WindowInsetsCompat result;
            result = insets.consumeStableInsets();
            // Display cutout consumption is only attempted when a cutout exists.
            if (insets.getDisplayCutout() != null) {
                result = result.consumeDisplayCutout();
            }
            return result;
        }
        // Host declined: the insets pass on unchanged.
        return insets;
    }
}
