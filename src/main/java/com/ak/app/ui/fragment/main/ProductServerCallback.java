/*
 * Handles the product tab's reply, which has the home page response type; only its pullNewProject
 * list is used.
 */
package com.ak.app.ui.fragment.main;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.ResponseHome;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

/**
 * On code 200 fills the product list from the home page's pull-new projects; any other code shows
 * the server message. The refresh ends either way.
 */
class ProductServerCallback implements SingleObserver<AKResponseModel<ResponseHome>> {
    final ProductFragment fragment;

    ProductServerCallback(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<ResponseHome> response) {
        Logger.debug("onSuccess, %s", response);
        if (response.code == 200) {
            // The rest of the home reply is ignored here, and nothing is stored, unlike
            // HomeServerCallback.
            fragment.adapter.setNewData(response.data.pullNewProject);
        } else {
            ToastHelper.showToast(response.msg);
        }
        // Runs after both branches, so the spinner stops whatever the code.
        fragment.refreshLayout.cancelRefresh();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e, "onError");
        // Failures leave the current list in place and show a generic toast.
        ToastHelper.showToastRes(R.string.toast_http_request_error);
        fragment.refreshLayout.cancelRefresh();
    }
}
