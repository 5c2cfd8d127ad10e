package com.ak.app.ui.activity;

import com.ak.app.base.BaseFragment;
import com.ak.app.base.BaseFragmentActivity;
import com.ak.app.model.AkUserManager;
import com.ak.app.ui.fragment.login.WelcomeFragment;
import com.ak.app.ui.fragment.main.MainFragment;
import com.hs.suite.app.HsFragment;

public class LauncherActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment createRootFragment() {
        BaseFragment f;
        if (AkUserManager.getInstance().isLoggedIn()) {
            f = new MainFragment();
        } else {
            f = new WelcomeFragment();
        }
        f.setAnimation((HsFragment.FragmentAnimation) null);
        return f;
    }
}
