/*
 * Passes taps on the code-request button to LoginFragment.onPhoneCodeClicked, which runs both
 * checks before any request is sent.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;

class RequestCodeClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    RequestCodeClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPhoneCodeClicked();
    }
}
