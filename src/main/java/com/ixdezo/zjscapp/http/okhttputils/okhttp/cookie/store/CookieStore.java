/*
 * Cookie storage keyed by HttpUrl: adds and looks up cookies per URL, lists all of them, and
 * removes one or every cookie, reporting the outcome as a boolean.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore
{
    public void add(HttpUrl uri, List<Cookie> cookie);//保存当前Uri的Cookie


    public List<Cookie> get(HttpUrl uri);//获取当前的Cookie

    public List<Cookie> getCookies();//获取所有的Cookie

    public boolean remove(HttpUrl uri, Cookie cookie);//移除当前Uri的Cookie

    public boolean removeAll();//移除所有的Cookie
}
