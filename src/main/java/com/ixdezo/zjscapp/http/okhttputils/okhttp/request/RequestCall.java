/*
 * Ties a built request to the shared client: buildCall generates the Request and asks the
 * OkHttpUtils client for a new Call. execute passes this object and the callback to
 * OkHttpUtils.execute, which calls buildCall once per execute, so executing twice sends two
 * separate calls.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.request;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * Stand-in for zhy okhttputils' RequestCall: turns a built request into an OkHttp call.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public Call buildCall() {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
    }

    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
