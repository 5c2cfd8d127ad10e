package com.ak.app.ui.fragment.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseEmpty;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

/**
 * Observer for a login request whose reply carries no data. On code 200 it passes the stored
 * password to the fragment. Any other code shows the server message.
 */
class LoginEmptyCallback implements SingleObserver<AKResponseEmpty> {
    final LoginFragment fragment;
    final String password;

    LoginEmptyCallback(LoginFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseEmpty o) {
        Logger.debug("onSuccess, %s", o);
        if (o.code == 200) {
            fragment.openPhoneCodePage(password);
        } else {
            ToastHelper.showToast(o.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e, "onError");
        ToastHelper.showToastRes(R.string.toast_http_request_error);
    }
}
