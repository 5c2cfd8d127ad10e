/*
 * Base activity for the app's screens, adding one status-bar setup call on top of HsActivity.
 */
package com.ak.app.base;

import com.hs.suite.app.HsActivity;

public class BaseActivity extends HsActivity {
    /**
     * Light status bar (dark icons) when true.
     */
    protected void initStatusBar(boolean light) {
        setFullscreen(light);
    }
}
