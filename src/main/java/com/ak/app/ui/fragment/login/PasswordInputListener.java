/*
 * Rechecks whether LoginFragment's login button is enabled each time the password field's text
 * changes. The new text itself is ignored.
 */
package com.ak.app.ui.fragment.login;

import com.ak.app.ui.widget.LoginEditLayout;

class PasswordInputListener implements LoginEditLayout.OnTextChangedListener {

    final LoginFragment fragment;

    PasswordInputListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        fragment.updateLoginButton();
    }
}
