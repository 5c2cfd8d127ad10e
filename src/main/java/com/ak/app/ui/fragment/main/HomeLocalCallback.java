package com.ak.app.ui.fragment.main;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.ak.app.http.response.ResponseHome;
import com.hs.suite.log.Logger;

/**
 * Binds the stored home page, unless server data was bound first.
 */
class HomeLocalCallback implements SingleObserver<ResponseHome> {
    final HomeFragment fragment;

    HomeLocalCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.debug("onSubscribe");
    }

    @Override
    public void onSuccess(ResponseHome data) {
        // Checked when the page is delivered, so a stored copy that arrives after the server reply
        // never replaces the newer data.
        if (!fragment.loaded) {
            fragment.bindData(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Having nothing stored is an expected case, so it is only logged at debug level and the
        // screen waits for the server.
        Logger.debug("no stored home page: %s", e.getMessage());
    }
}
