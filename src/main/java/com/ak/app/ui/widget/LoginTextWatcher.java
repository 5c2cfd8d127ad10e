/*
 * Forwards each finished text change from the edit text to LoginEditLayout.notifyTextChanged.
 */
package com.ak.app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the edit text to its LoginEditLayout.
 */
class LoginTextWatcher implements TextWatcher {

    final LoginEditLayout loginLayout;

    LoginTextWatcher(LoginEditLayout loginLayout) {
        this.loginLayout = loginLayout;
    }

    /**
     * Left empty, as is onTextChanged: only the text after a change is needed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        loginLayout.notifyTextChanged(s);
    }
}
