package com.didi.one.login.webview;

/**
 * The host opens web pages (the terms) for the login kit.
 */
public interface WebViewListener {
    void callWebView(WebViewModelProxy model);
}
