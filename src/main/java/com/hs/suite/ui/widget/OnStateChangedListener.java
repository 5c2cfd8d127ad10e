/*
 * Callback receiving the new on/off state after a switch-like state change.
 */
package com.hs.suite.ui.widget;

/**
 * 基本的开关状态改变监听
 */
public interface OnStateChangedListener {
    void onStateChanged(boolean newState);
}
