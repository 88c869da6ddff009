package com.didi.one.login.webview;

/**
 * Keeps the host's WebViewListener set at init.
 */
public class WebViewListenerHolder {
    private static WebViewListener listener;

    public static WebViewListener getListener() {
        return listener;
    }

    public static void setListener(WebViewListener l) {
        listener = l;
    }
}
