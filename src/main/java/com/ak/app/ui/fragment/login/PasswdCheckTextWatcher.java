/*
 * Enables the fragment's next button only while the typed password has at least six characters,
 * re-checking on every change.
 */
package com.ak.app.ui.fragment.login;

import android.text.TextUtils;

import com.ak.app.ui.widget.LoginEditLayout;

class PasswdCheckTextWatcher implements LoginEditLayout.OnTextChangedListener {
    final PasswdCheckFragment fragment;

    PasswdCheckTextWatcher(PasswdCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        // isEmpty also covers null; "abcde" keeps the button off and "abcdef" turns it on.
        fragment.nextButton.setEnabled(!TextUtils.isEmpty(text) && text.length() >= 6);
    }
}
