/*
 * Builds GET requests by passing the collected url, tag, params, headers and id to an OtherRequest
 * with no body and no content, so the params end up in the url.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.builder;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.OtherRequest;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.RequestCall;

/**
 * Stand-in for zhy okhttputils' GetBuilder: params travel in the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}
