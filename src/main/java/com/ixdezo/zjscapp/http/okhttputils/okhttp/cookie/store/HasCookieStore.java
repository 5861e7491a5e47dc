/*
 * Marks an object that exposes its CookieStore to callers.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
