/*
 * Handles the reply to a password submit from a PasswdSetFragment. On code 200 it starts a new
 * MainFragment with flag 16, the same step PasswdSetNextClickListener takes. Other codes show the
 * server message, and failures show a generic request-error toast.
 */
package com.ak.app.ui.fragment.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseEmpty;
import com.ak.app.ui.fragment.main.MainFragment;
import com.hs.suite.app.HsFragment;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

class PasswdSetCallback implements SingleObserver<AKResponseEmpty> {
    final PasswdSetFragment fragment;

    PasswdSetCallback(PasswdSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseEmpty response) {
        Logger.debug("onSuccess, %s", response);
        // Any code but 200 leaves the user on the password page, so they can correct the input and
        // submit again.
        if (response.code == 200) {
            HsFragment newFragment = new MainFragment();
            newFragment.addFlags(16);
            fragment.startFragment(newFragment);
        } else {
            ToastHelper.showToast(response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e, "onError");
        ToastHelper.showToastRes(R.string.toast_http_request_error);
    }
}
