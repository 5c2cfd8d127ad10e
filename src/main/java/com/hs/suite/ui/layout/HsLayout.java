package com.hs.suite.ui.layout;

/**
 * 标记接口
 */
public interface HsLayout {

}
