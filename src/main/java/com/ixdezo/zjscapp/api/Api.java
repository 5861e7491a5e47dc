/*
 * Builds one Retrofit client around the application's shared OkHttpClient and lazily creates an
 * ApiService proxy for AppConstant.BASE_URL. getInstance must run before getApiService, because
 * only the constructor assigns the static retrofit field that getApiService reads. Results arrive
 * as RxJava Observables. The scalars converter is registered ahead of Gson, so String results such
 * as getAreaList come back as raw response text.
 */
package com.ixdezo.zjscapp.api;

import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.CustomApplication;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

public class Api {

    private static ApiService service;
    private static Retrofit retrofit;
    protected static final Object monitor = new Object();
    public static Api instance;

    private static OkHttpClient getHttpClient() {
        return CustomApplication.getApplication().getOkhttpClient();
    }

    public Api(OkHttpClient okHttpClient) {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstant.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static Api getInstance() {
        // Created on first use with the OkHttpClient held by CustomApplication.
        if (instance == null) {
            instance = new Api(getHttpClient());
        }
        return instance;
    }

    public ApiService getApiService() {
        // The monitor makes the null check and the creation one step, so concurrent callers share
        // a single proxy.
        synchronized (monitor) {
            if (service == null) {
                service = retrofit.create(ApiService.class);
            }
            return service;
        }
    }

    /**
     * 获取省市区
     */
    public Observable<String> getAreaList(String parentId){
        // Sends method_23, the app key and the parent id as query parameters of GET /api, and
        // returns the body as a plain string.
        return getApiService().getArea(Methods.method_23,"YOUR_APP_KEY",parentId);
    }

}
