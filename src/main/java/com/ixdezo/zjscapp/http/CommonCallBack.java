/*
 * Callback that receives a successful response as a String.
 */
package com.ixdezo.zjscapp.http;

public interface CommonCallBack {
    void onSuccess(String response);
}
