/*
 * Passes the code typed into the verification-code field straight to the fragment's
 * loginWithVerCode, with no checks of its own.
 */
package com.ak.app.ui.fragment.login;

import com.ak.app.ui.widget.VerifyCodeEditText;

class PhoneCodeInputListener implements VerifyCodeEditText.OnCodeInputListener {
    final PhoneCodeFragment fragment;

    PhoneCodeInputListener(PhoneCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeInput(String text) {
        fragment.loginWithVerCode(text);
    }
}
