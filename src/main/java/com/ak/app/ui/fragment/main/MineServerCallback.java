/*
 * Handles the mine page reply for MineFragment, binding its data through bindMine and ending the
 * refresh on every outcome.
 */
package com.ak.app.ui.fragment.main;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.ResponseMine;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

/**
 * On code 200 binds (and so stores) the mine page; any other code shows the server message. The
 * refresh ends either way.
 */
class MineServerCallback implements SingleObserver<AKResponseModel<ResponseMine>> {
    final MineFragment fragment;

    MineServerCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<ResponseMine> response) {
        Logger.debug("onSuccess, %s", response);
        if (response.code == 200) {
            fragment.bindMine(response.data, false);
        } else {
            ToastHelper.showToast(response.msg);
        }
        // Runs after both branches, so the spinner stops whether or not the code was 200.
        fragment.refreshLayout.cancelRefresh();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e, "onError");
        // Network or parse failures show a generic toast, and the page keeps what it already
        // showed.
        ToastHelper.showToastRes(R.string.toast_http_request_error);
        fragment.refreshLayout.cancelRefresh();
    }
}
