/*
 * Runs HTTP requests for the app through one lazily created OkHttpClient and brings every callback
 * stage back to the main looper. A builder from get() or post() produces a RequestCall, and its
 * execute comes here: the call is built, onBefore is posted, and the request is enqueued. On
 * OkHttp's worker thread the response is checked and parsed, then onResponse or onError, each
 * followed by onAfter, is posted to the main thread. The singleton's client is used both by
 * RequestCall to create calls and by cancelTag to find them, so initClient must run before the
 * first request if a custom client is wanted.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.builder.GetBuilder;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.builder.PostFormBuilder;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.callback.Callback;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stand-in for zhy okhttputils' OkHttpUtils: one shared client, requests run on OkHttp's threads,
 * callbacks are delivered on the main thread.
 */
public class OkHttpUtils {

    /**
     * Created by the first initClient or getInstance call and never replaced afterwards.
     */
    private static OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        // A null client, which is what getInstance passes, falls back to a default OkHttpClient.
        this.client = client != null ? client : new OkHttpClient();
    }

    /** The first call decides the client; later calls return the existing instance. */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        // Passing null means that if this runs first, the default client is fixed and any client
        // given to initClient later is ignored.
        return initClient(null);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        // Each call builds a new Handler bound to the main looper, so posted runnables run on the
        // UI thread in the order they were posted.
        return new Handler(Looper.getMainLooper());
    }

    @SuppressWarnings("unchecked")
    public void execute(RequestCall requestCall, final Callback callback) {
        // The id is read before buildCall so that a failure while building the call can still be
        // reported with the caller's id.
        final int id = requestCall.getOkHttpRequest().getId();
        final Call call;
        try {
            // generateRequest runs inside buildCall, so an unparsable GET or HEAD url raises
            // IllegalArgumentException here.
            call = requestCall.buildCall();
        } catch (RuntimeException e) {
            // A malformed URL is reported like a network failure.
            sendFailure(null, e, callback, id);
            return;
        }
        // onBefore is posted before enqueue, and the main looper runs posts in order, so the
        // callback sees it before any result posted later.
        getDelivery().post(() -> callback.onBefore(call.request(), id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFailure(c, e, callback, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A call cancelled through cancelTag after its response arrived is reported as
                    // an error instead of being parsed.
                    if (c.isCanceled()) {
                        sendFailure(c, new IOException("Canceled!"), callback, id);
                    } else if (!callback.validateReponse(response, id)) {
                        sendFailure(c, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                    } else {
                        // Parsing runs on OkHttp's thread, so the body is read off the UI thread
                        // and only the parsed result crosses to the main thread.
                        final Object result = callback.parseNetworkResponse(response, id);
                        getDelivery().post(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    sendFailure(c, e, callback, id);
                } finally {
                    // Closes the body on every path, including a failed validation and a parse
                    // exception.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Shared failure path that posts onError and then onAfter, so onAfter follows every request
     * whether it succeeds or fails; call is null when building the call failed.
     */
    private void sendFailure(final Call call, final Exception e, final Callback callback, final int id) {
        getDelivery().post(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }

    /**
     * Cancels both waiting and running calls whose request tag equals the given tag; a cancelled
     * call then reaches the callback as an error through onFailure or the isCanceled check.
     */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
