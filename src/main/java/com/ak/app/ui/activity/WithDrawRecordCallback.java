/*
 * Handles the withdraw records reply for WithDrawRecordActivity, either updating its adapter or
 * showing a toast.
 */
package com.ak.app.ui.activity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.common.ResponseWithdrawRecord;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

import java.util.List;

/**
 * Withdraw records reply: code 200 fills the list, any other code shows the server message.
 */
class WithDrawRecordCallback implements SingleObserver<AKResponseModel<List<ResponseWithdrawRecord>>> {
    final WithDrawRecordActivity activity;

    WithDrawRecordCallback(WithDrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<List<ResponseWithdrawRecord>> response) {
        if (response.code == 200) {
            // Replaces the adapter's whole list with the reply's data as given.
            activity.adapter.setList(response.data);
        } else {
            ToastHelper.showToast(response.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Reached on a network or parse failure rather than on a non-200 code, so a generic
        // resource message is shown instead of the server's msg.
        Logger.error(e, "onError");
        ToastHelper.showToastRes(R.string.toast_http_request_error);
    }
}
