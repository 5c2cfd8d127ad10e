/*
 * Forwards a click to the fragment's requestVerifyCode, so the view it is set on asks for a new
 * code.
 */
package com.ak.app.ui.fragment.login;

import android.view.View;

class PhoneCodeSubmitClickListener implements View.OnClickListener {
    final PhoneCodeFragment fragment;

    PhoneCodeSubmitClickListener(PhoneCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestVerifyCode();
    }
}
