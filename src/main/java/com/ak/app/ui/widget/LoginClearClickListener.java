/*
 * Click handler for the login field's clear button. It empties the field and re-runs the layout's
 * refresh, reaching both through package-private members of LoginEditLayout.
 */
package com.ak.app.ui.widget;

import android.view.View;

class LoginClearClickListener implements View.OnClickListener {

    final LoginEditLayout loginLayout;

    LoginClearClickListener(LoginEditLayout loginLayout) {
        this.loginLayout = loginLayout;
    }

    @Override
    public void onClick(View view) {
        loginLayout.editText.setText("");
        loginLayout.refreshState();
    }
}
