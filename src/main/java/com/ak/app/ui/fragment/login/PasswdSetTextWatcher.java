/*
 * Keeps the confirm button of a PasswdSetFragment enabled only while both password fields hold
 * text after trimming, so spaces alone do not count. It reads both fields rather than the passed
 * text, so either field can drive it.
 */
package com.ak.app.ui.fragment.login;

import com.ak.app.ui.widget.LoginEditLayout;
import com.hs.suite.utils.StringUtils;

class PasswdSetTextWatcher implements LoginEditLayout.OnTextChangedListener {
    final PasswdSetFragment fragment;

    PasswdSetTextWatcher(PasswdSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        String passwd1 = fragment.passwdInput1.getString().trim();
        String passwd2 = fragment.passwdInput2.getString().trim();
        if (StringUtils.isAnyEmpty(passwd1, passwd2)) {
            fragment.confirmButton.setEnabled(false);
        } else {
            fragment.confirmButton.setEnabled(true);
        }
    }
}
