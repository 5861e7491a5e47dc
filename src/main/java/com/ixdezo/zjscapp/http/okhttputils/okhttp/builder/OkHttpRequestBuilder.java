/*
 * Holds the request settings that the GET and POST builders share, and each setter returns the
 * concrete builder type so calls can be chained; subclasses turn the fields into a RequestCall in
 * build.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.builder;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for zhy okhttputils' OkHttpRequestBuilder: collects url, tag, params and headers.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * No setter here assigns it, so it stays 0 unless a subclass sets it.
     */
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        // Keeps the caller's map itself, so later addParams calls write into that map.
        this.params = params;
        return (T) this;
    }

    public T addParams(String key, String val) {
        if (params == null) {
            // LinkedHashMap keeps insertion order, so query or form fields are sent in the order
            // they were added; a repeated key replaces its value in place.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
