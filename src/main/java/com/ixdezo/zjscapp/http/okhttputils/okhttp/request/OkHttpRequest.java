/*
 * Holds the fixed url, tag, params, headers and id of one request and sets up the shared
 * Request.Builder. Subclasses choose the method and body in generateRequest, which RequestCall
 * calls when the OkHttp call is created.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.request;

import java.util.Map;

import okhttp3.Request;

/**
 * Stand-in for zhy okhttputils' OkHttpRequest: the common parts of one request.
 */
public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public abstract Request generateRequest();

    public RequestCall build() {
        // Only wraps this request without generating it, so url errors appear only when execute
        // builds the call.
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    protected Request.Builder newBuilder(String requestUrl) {
        // The tag set here is the one that OkHttpUtils.cancelTag compares against.
        Request.Builder builder = new Request.Builder().url(requestUrl).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // addHeader appends, so a header name that is already present gets a second value
                // instead of being replaced.
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return builder;
    }
}
