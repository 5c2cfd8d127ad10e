/*
 * Lets the user leave the password page without submitting, starting a new MainFragment with flag
 * 16 just as PasswdSetCallback does after a successful submit.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;

import com.ak.app.ui.fragment.main.MainFragment;
import com.hs.suite.app.HsFragment;

class PasswdSetNextClickListener implements View.OnClickListener {
    final PasswdSetFragment fragment;

    PasswdSetNextClickListener(PasswdSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HsFragment newFragment = new MainFragment();
        newFragment.addFlags(16);
        fragment.startFragment(newFragment);
    }
}
