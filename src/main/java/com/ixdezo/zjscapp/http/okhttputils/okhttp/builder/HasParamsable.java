/*
 * Lets builders take parameters singly or as a map, returning the builder for chaining.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder addParams(String key, String val);

    OkHttpRequestBuilder params(Map<String, String> params);
}
