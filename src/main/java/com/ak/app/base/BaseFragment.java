/*
 * Base fragment that lets screens name their layout with getLayoutId, which HsFragment reads
 * through getLayoutResId.
 */
package com.ak.app.base;

import com.hs.suite.app.HsFragment;

/**
 * The app's fragments. Screens give their layout through getLayoutId or getLayoutResId.
 */
public abstract class BaseFragment extends HsFragment {
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        // Forwards the call, so a screen may override either method; overriding getLayoutResId
        // directly bypasses getLayoutId.
        return getLayoutId();
    }

    /**
     * Whether a swipe to the right goes back. Off unless a screen allows it.
     */
    protected boolean isSwipeEnabled() {
        return false;
    }
}
