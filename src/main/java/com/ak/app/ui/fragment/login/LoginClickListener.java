/*
 * Starts a username-and-password login in LoginFragment each time the login button is clicked.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.performPasswdLogin();
    }
}
