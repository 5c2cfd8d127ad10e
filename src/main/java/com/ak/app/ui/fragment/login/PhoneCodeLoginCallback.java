/*
 * Receives the reply to a verification-code login from a PhoneCodeFragment. It keeps the entered
 * code from creation so it can be returned on success. Non-200 codes show the server message, and
 * transport failures show a generic request-error toast.
 */
package com.ak.app.ui.fragment.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.ResponseLogin;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

/**
 * Observer for code-based login. On code 200 the reply data and the code go to the fragment, with
 * data first, unlike LoginResponseCallback.
 */
class PhoneCodeLoginCallback implements SingleObserver<AKResponseModel<ResponseLogin>> {
    final PhoneCodeFragment fragment;
    final String code;

    PhoneCodeLoginCallback(PhoneCodeFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<ResponseLogin> response) {
        Logger.debug("onSuccess, %s", response);
        // Only code 200 reaches onLoginSuccess; in every other case the fragment hears nothing
        // beyond the toast.
        if (response.code == 200) {
            fragment.onLoginSuccess(response.data, code);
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
