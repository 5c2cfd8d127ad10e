/*
 * Receives the reply to a login request for a LoginFragment. On code 200 it hands the phone number
 * it was built with, plus the reply data, to the fragment. Any other code shows the server
 * message, and a transport failure shows a generic request-error toast.
 */
package com.ak.app.ui.fragment.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.ResponseLogin;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

class LoginResponseCallback implements SingleObserver<AKResponseModel<ResponseLogin>> {
    final LoginFragment fragment;
    final String phone;

    LoginResponseCallback(LoginFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<ResponseLogin> response) {
        Logger.debug("onSuccess, %s", response);
        // Only code 200 counts as success; for any other code the user stays on the page and sees
        // the server's message.
        if (response.code == 200) {
            fragment.saveUserAndEnter(phone, response.data);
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
