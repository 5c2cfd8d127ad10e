/*
 * Chooses the first screen: MainFragment when AkUserManager reports a valid stored login,
 * otherwise WelcomeFragment. The animation is cleared before the fragment is returned.
 */
package com.ak.app.ui.activity;

import com.ak.app.base.BaseFragment;
import com.ak.app.base.BaseFragmentActivity;
import com.ak.app.model.AkUserManager;
import com.ak.app.ui.fragment.login.WelcomeFragment;
import com.ak.app.ui.fragment.main.MainFragment;

public class LauncherActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment createRootFragment() {
        BaseFragment f;
        if (AkUserManager.getInstance().isLoggedIn()) {
            f = new MainFragment();
        } else {
            f = new WelcomeFragment();
        }
        f.setAnimation(null);
        return f;
    }
}
