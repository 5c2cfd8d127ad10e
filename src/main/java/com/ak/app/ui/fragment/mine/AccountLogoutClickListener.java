/*
 * Handles the log-out row: clears the stored login through AkUserManager, then opens
 * LoginFragment.
 */
package com.ak.app.ui.fragment.mine;

import android.view.View;

import com.ak.app.model.AkUserManager;
import com.ak.app.ui.fragment.login.LoginFragment;
import com.hs.suite.app.HsFragment;

/**
 * Clears the saved login, then opens the login screen in place of every fragment.
 */
class AccountLogoutClickListener implements View.OnClickListener {
    final AccountSecureFragment fragment;

    AccountLogoutClickListener(AccountSecureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared before the login screen opens, so that screen starts from a logged-out state.
        AkUserManager.getInstance().logout();
        HsFragment newFragment = new LoginFragment();
        newFragment.addFlags(16);
        fragment.startFragment(newFragment);
    }
}
