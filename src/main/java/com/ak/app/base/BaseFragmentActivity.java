/*
 * Lets each activity supply its first fragment as a BaseFragment, which the base host asks for
 * through createDefaultFragment.
 */
package com.ak.app.base;

import com.hs.suite.app.HsFragment;
import com.hs.suite.app.HsFragmentActivity;

/**
 * A fragment host whose first fragment is createRootFragment().
 */
public abstract class BaseFragmentActivity extends HsFragmentActivity {
    protected abstract BaseFragment createRootFragment();

    @Override
    protected HsFragment createDefaultFragment() {
        return createRootFragment();
    }
}
