package com.ak.app.ui.fragment.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseEmpty;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

/**
 * Observer for a code request whose reply carries no data. On code 200 it opens the code page for
 * the stored phone number. Any other code shows the server message.
 */
class LoginEmptyCallback implements SingleObserver<AKResponseEmpty> {
    final LoginFragment fragment;
    final String phoneNumber;

    LoginEmptyCallback(LoginFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseEmpty response) {
        Logger.debug("onSuccess, %s", response);
        if (response.code == 200) {
            fragment.openPhoneCodePage(phoneNumber);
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
