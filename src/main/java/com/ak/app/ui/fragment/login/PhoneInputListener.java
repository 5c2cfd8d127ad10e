/*
 * Rechecks whether LoginFragment's code-request button is enabled each time the phone field's text
 * changes. The new text itself is ignored.
 */
package com.ak.app.ui.fragment.login;

import com.ak.app.ui.widget.LoginEditLayout;

class PhoneInputListener implements LoginEditLayout.OnTextChangedListener {

    final LoginFragment fragment;

    PhoneInputListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        fragment.updatePhoneButton();
    }
}
