/*
 * Opens UserAgreementActivity from LoginFragment when its privacy link is tapped. The fragment's
 * context is used both to build the intent and to start it.
 */
package com.ak.app.ui.fragment.login;

import android.content.Intent;
import android.view.View;

import com.ak.app.ui.activity.UserAgreementActivity;

class AgreementClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    AgreementClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getContext().startActivity(new Intent(fragment.getContext(), UserAgreementActivity.class));
    }
}
