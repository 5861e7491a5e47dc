/*
 * Builds POST requests by passing the collected fields to OtherRequest without a body or content,
 * so the params are sent as an url-encoded form; toString gives a one-line summary of the url and
 * params.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.builder;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.OtherRequest;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.RequestCall;

/**
 * Stand-in for zhy okhttputils' PostFormBuilder: params travel as an url-encoded form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "POST", url, tag, params, headers, id).build();
    }

    @Override
    public String toString() {
        return "POST " + url + " " + params;
    }
}
