/*
 * Opens PasswdCheckFragment for the password type this row was created with.
 */
package com.ak.app.ui.fragment.mine;

import android.view.View;

import com.ak.app.ui.fragment.login.PasswdCheckFragment;
import com.hs.suite.app.HsFragment;

/**
 * Opens the old-password check for type 1 (login password) or 2 (draw password).
 */
class AccountPasswdClickListener implements View.OnClickListener {
    final AccountSecureFragment fragment;
    /**
     * Handed on unchanged; the check screen later passes it to the set step as passwdType.
     */
    final int type;

    AccountPasswdClickListener(AccountSecureFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        HsFragment newFragment = PasswdCheckFragment.newInstance(type);
        newFragment.addFlags(2);
        fragment.startFragment(newFragment);
    }
}
