/*
 * Notified when a login inside a WebView finishes.
 */
package com.ixdezo.zjscapp.listener;

//webview 登陆监听
public interface WebViewLoginResultListener {
    void onWebViewLoginFinish();
}
