/*
 * Click handler that flips the login layout's passwordVisible flag and re-runs refreshState, which
 * swaps the masking and the eye icon to match.
 */
package com.ak.app.ui.widget;

import android.view.View;

class LoginPasswordToggleListener implements View.OnClickListener {

    final LoginEditLayout loginLayout;

    LoginPasswordToggleListener(LoginEditLayout loginLayout) {
        this.loginLayout = loginLayout;
    }

    @Override
    public void onClick(View view) {
        loginLayout.passwordVisible = !loginLayout.passwordVisible;
        loginLayout.refreshState();
    }
}
