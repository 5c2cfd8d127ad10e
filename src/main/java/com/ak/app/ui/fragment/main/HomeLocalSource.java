/*
 * A Single source that reads the cached home page from the sp_ak_page_cache preference store for
 * HomeLocalCallback.
 */
package com.ak.app.ui.fragment.main;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import com.ak.app.http.response.ResponseHome;
import com.hs.suite.util.sp.HsSP;

import java.util.NoSuchElementException;

/**
 * Reads the home page stored by HomeFragment.cacheHome. Nothing stored ends in an error.
 */
class HomeLocalSource implements SingleOnSubscribe<ResponseHome> {
    final HomeFragment fragment;

    HomeLocalSource(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(SingleEmitter<ResponseHome> emitter) {
        // Read on whatever thread subscribes, and parsed into ResponseHome.
        ResponseHome cache = HsSP.get("sp_ak_page_cache").get("cache_page_home", ResponseHome.class);
        if (cache == null) {
            // Signals an error rather than a null value, because an RxJava 2 Single cannot emit
            // null; HomeLocalCallback only logs it.
            emitter.onError(new NoSuchElementException("cache_page_home"));
        } else {
            emitter.onSuccess(cache);
        }
    }
}
