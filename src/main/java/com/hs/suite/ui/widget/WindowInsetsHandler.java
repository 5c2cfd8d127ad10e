package com.hs.suite.ui.widget;

import androidx.core.view.WindowInsetsCompat;

/**
 * 处理窗口化insets变化接口
 */
public interface WindowInsetsHandler {

    /**
     * 如果当前view能处理掉返回true 不能处理掉传回false
     */
    boolean applyInsets(WindowInsetsCompat insets);
}
