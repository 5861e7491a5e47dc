/*
 * Defines the stages reported by OkHttpUtils.execute: onBefore first, then either onResponse with
 * the parsed value or onError, and onAfter every time; inProgress carries download progress.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for zhy okhttputils' Callback: parse runs on OkHttp's thread, the rest on the main thread.
 */
public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Any status outside 200..299 fails this default check, and OkHttpUtils reports it through
     * onError with the code in the message.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
