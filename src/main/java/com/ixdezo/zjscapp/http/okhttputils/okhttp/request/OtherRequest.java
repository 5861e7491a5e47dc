/*
 * Builds the OkHttp Request for the GET and POST builders and for any other method, each time
 * RequestCall creates a call. The body source is chosen by precedence, so params are ignored
 * whenever a RequestBody or content is given. The tag and headers come from the parent's
 * newBuilder on every path.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for zhy okhttputils' OtherRequest: any HTTP method; GET/HEAD put params in the query,
 * other methods send the given body, the content as text, or the params as a form.
 */
public class OtherRequest extends OkHttpRequest {
    private final RequestBody requestBody;
    private final String content;
    private final String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
    }

    @Override
    public Request generateRequest() {
        // Method names are compared case-sensitively, so a lowercase "get" would take the body
        // path.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                // The caller does not get this exception directly; the catch in
                // OkHttpUtils.execute reports it to the callback's onError.
                throw new IllegalArgumentException("bad url: " + url);
            }
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // addQueryParameter encodes the key and value and appends after any query
                    // already in the url; a url ending in ?x=1 with params {p=2} ends in ?x=1&p=2.
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            // The body passed here is null because OkHttp rejects a request body for GET and HEAD.
            return newBuilder(urlBuilder.build().toString()).method(method, null).build();
        }
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        }
        if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Entries with a null value are skipped; with no params at all, an empty form
                    // is still sent as the body.
                    if (e.getValue() != null) form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        return newBuilder(url).method(method, body).build();
    }
}
