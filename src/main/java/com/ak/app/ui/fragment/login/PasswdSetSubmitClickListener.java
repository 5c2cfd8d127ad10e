/*
 * Checks the two password fields of a PasswdSetFragment and passes the first one to submitPasswd
 * only if both checks hold.
 */
package com.ak.app.ui.fragment.login;

import android.text.TextUtils;
import android.view.View;

import com.aikesaisi.lx.R;
import com.hs.suite.ui.widget.ToastHelper;

class PasswdSetSubmitClickListener implements View.OnClickListener {
    final PasswdSetFragment fragment;

    PasswdSetSubmitClickListener(PasswdSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String passwd1 = fragment.passwdInput1.getString().trim();
        final String passwd2 = fragment.passwdInput2.getString().trim();
        // Trimmed values are compared, so " abc123 " matches "abc123". A mismatch shows the
        // unequal marker and stops, and a later match hides the marker again.
        if (!TextUtils.equals(passwd1, passwd2)) {
            ToastHelper.showToastRes(R.string.login_pass_set_twice_unequal);
            fragment.unequalView.setVisibility(View.VISIBLE);
            return;
        } else {
            fragment.unequalView.setVisibility(View.INVISIBLE);
        }
        // Bounds are inclusive, so 6 to 16 characters pass, while a 5- or 17-character password is
        // rejected with a toast.
        if (passwd1.length() > 16 || passwd1.length() < 6) {
            ToastHelper.showToastRes(R.string.login_pass_set_length_illegal);
            return;
        }
        fragment.submitPasswd(passwd1);
    }
}
