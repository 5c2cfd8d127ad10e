/*
 * Holds one lazily built Retrofit for the backend, with Gson parsing and RxJava 2 Singles, and
 * makes service proxies from it.
 */
package com.ak.app.http;

import com.hs.suite.utils.AppInfo;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the backend, whose base URL is the manifest meta-data AK_BASE_URL.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        // Relative paths such as api/user/login resolve against this base URL, which Retrofit
        // requires to end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppInfo.getManifestMetaData("AK_BASE_URL", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized, so two threads asking at once still share a single instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Builds a new proxy on each call, so callers may create one per request, as
     * WithDrawRecordActivity does.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
