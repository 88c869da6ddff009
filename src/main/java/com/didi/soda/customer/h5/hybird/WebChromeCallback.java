/*
 * Hooks for console messages, load progress and titles; CustomerWebChromeClient forwards progress
 * and title here.
 */
package com.didi.soda.customer.h5.hybird;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;

public interface WebChromeCallback {
    void onConsoleMessage(ConsoleMessage consoleMessage);

    void onProgressChanged(WebView webView, int progress);

    void onReceivedTitle(WebView webView, String title);
}
