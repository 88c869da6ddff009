/*
 * Callbacks for a web page's load cycle: start, finish and load error, each passing the WebView
 * involved.
 */
package com.didi.soda.customer.h5.hybird;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface PageLifecycleListener {
    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);
}
