/*
 * Handles the income reply for MoneyFragment, spreading one ReposeIncome across the summary card,
 * the per-project adapter and two amount texts.
 */
package com.ak.app.ui.fragment.main;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.aikesaisi.lx.R;
import com.ak.app.http.AKResponseModel;
import com.ak.app.http.response.ReposeIncome;
import com.hs.suite.log.Logger;
import com.hs.suite.ui.widget.ToastHelper;

/**
 * On code 200 binds the summary card, the per-app list and the history and total amounts; any other
 * code shows the server message. The refresh ends either way.
 */
class MoneyIncomeCallback implements SingleObserver<AKResponseModel<ReposeIncome>> {
    final MoneyFragment fragment;

    MoneyIncomeCallback(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(AKResponseModel<ReposeIncome> response) {
        Logger.debug("onSuccess, %s", response);
        if (response.code == 200) {
            // All four updates read the same data object, so the card, list and amounts always
            // come from one reply.
            fragment.summaryCard.setData(response.data);
            // setNewData replaces the whole list with the per-project details.
            fragment.adapter.setNewData(response.data.pullNewProjectsDetail);
            fragment.historyMoneyText.setText(response.data.totalAmount);
            fragment.allMoneyText.setText(response.data.remain);
        } else {
            ToastHelper.showToast(response.msg);
        }
        // Runs after both branches, so the spinner stops whatever the code.
        fragment.refreshLayout.cancelRefresh();
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e, "onError");
        // Failures keep the previous amounts and list on screen and show a generic toast.
        ToastHelper.showToastRes(R.string.toast_http_request_error);
        fragment.refreshLayout.cancelRefresh();
    }
}
