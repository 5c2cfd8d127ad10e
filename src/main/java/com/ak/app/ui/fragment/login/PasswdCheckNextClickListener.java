/*
 * Moves from the old-password check to setting the new password. The typed old password is passed
 * where the set screen takes a code, together with the stored phone number and the check screen's
 * password type.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;

import com.ak.app.model.AkUserManager;
import com.hs.suite.app.HsFragment;

/**
 * Step two of the change: the new password is set with the old one in place of a code, for the
 * same password type.
 */
class PasswdCheckNextClickListener implements View.OnClickListener {
    final PasswdCheckFragment fragment;

    PasswdCheckNextClickListener(PasswdCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // trim() drops spaces typed around the old password before it is passed on.
        HsFragment newFragment = PasswdSetFragment.newInstance(AkUserManager.getInstance().getPhoneNumber(),
                fragment.passwdInput.getString().trim(), fragment.passwdType, AkUserManager.defaultState);
        newFragment.addFlags(2);
        fragment.startFragment(newFragment);
    }
}
