package com.ak.app.ui.fragment.login;

import android.text.TextUtils;
import android.widget.Button;

import com.ak.app.ui.widget.LoginEditLayout;

/**
 * Enables the next button only while the password text has at least six characters. Empty or
 * shorter text disables it.
 */
class PasswdCheckTextWatcher implements LoginEditLayout.OnTextChangedListener {
    final PasswdCheckFragment fragment;

    PasswdCheckTextWatcher(PasswdCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        Button button;
        boolean enabled;
        if (!TextUtils.isEmpty(text) && text.length() >= 6) {
            button = fragment.nextButton;
            enabled = true;
        } else {
            button = fragment.nextButton;
            enabled = false;
        }
        button.setEnabled(enabled);
    }
}
