/*
 * Reuses GetBuilder's url, tag, params, headers and id, but builds an OtherRequest with method
 * HEAD, passing null for its two leading arguments.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.builder;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.OtherRequest;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
