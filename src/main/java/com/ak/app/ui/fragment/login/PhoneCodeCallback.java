/*
 * Handles the reply to a verification-code request from a PhoneCodeFragment. Code 200 starts the
 * fragment's countdown, other codes show the server message, and failures show a generic
 * request-error toast.
 */
package com.ak.app.ui.fragment.login;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseEmpty;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

class PhoneCodeCallback implements SingleObserver<AKResponseEmpty> {
    final PhoneCodeFragment fragment;

    PhoneCodeCallback(PhoneCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseEmpty response) {
        Logger.debug("onSuccess, %s", response);
        // The countdown starts only once the server accepts the request, so a rejected request
        // does not start it.
        if (response.code == 200) {
            fragment.startCountdown();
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
