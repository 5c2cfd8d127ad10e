/*
 * Toggles LoginFragment's mode on each tap. 1 switches to 2, and any other value switches to 1.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;

class LoginTypeToggleListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginTypeToggleListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loginType == 1) {
            fragment.setLoginType(2);
        } else {
            fragment.setLoginType(1);
        }
    }
}
