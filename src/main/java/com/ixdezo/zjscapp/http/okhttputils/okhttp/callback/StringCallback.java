/*
 * Reads the whole response body into one String on OkHttp's worker thread, before OkHttpUtils
 * closes the body, and passes it to onResponse.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.callback;

import okhttp3.Response;

/**
 * Stand-in for zhy okhttputils' StringCallback: delivers the body as text.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
