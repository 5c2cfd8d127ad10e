/*
 * Declares the backend calls for Retrofit. Each POST sends one form field built from an
 * AKRequestModel and comes back as an RxJava Single of a coded reply. Callers subscribe to that
 * Single and check code before they read data. download fetches any file URL apart from this
 * scheme.
 */
package com.ak.app.http;

import com.ak.app.http.response.ReposeIncome;
import com.ak.app.http.response.ResponseHome;
import com.ak.app.http.response.ResponseLogin;
import com.ak.app.http.response.ResponseMine;
import com.ak.app.http.response.ResponseUpgrade;
import com.ak.app.http.response.common.ResponseWithdrawRecord;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The backend's endpoints. Every request sends AKRequestModel.toEncryptString() as the form field "data".
 */
public interface AkApiService {
    @FormUrlEncoded
    @POST("api/user/phoneCode")
    Single<AKResponseEmpty> getPhoneCode(@Field("data") String data);

    @FormUrlEncoded
    @POST("api/user/login")
    Single<AKResponseModel<ResponseLogin>> login(@Field("data") String data);

    @FormUrlEncoded
    @POST("api/user/setPasswd")
    Single<AKResponseEmpty> setPasswd(@Field("data") String data);

    @FormUrlEncoded
    @POST("api/page/home")
    Single<AKResponseModel<ResponseHome>> getHomePageData(@Field("data") String data);

    @FormUrlEncoded
    @POST("api/page/mine")
    Single<AKResponseModel<ResponseMine>> getMinePageData(@Field("data") String data);

    @FormUrlEncoded
    @POST("api/page/income")
    Single<AKResponseModel<ReposeIncome>> getIncomeData(@Field("data") String data);

    /**
     * The reply's data is a JSON array, parsed into a list of records.
     */
    @FormUrlEncoded
    @POST("api/page/withdrawRecords")
    Single<AKResponseModel<List<ResponseWithdrawRecord>>> getWithdrawRecords(@Field("data") String data);

    @FormUrlEncoded
    @POST("api/app/upgrade")
    Single<AKResponseModel<ResponseUpgrade>> checkUpgrade(@Field("data") String data);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
