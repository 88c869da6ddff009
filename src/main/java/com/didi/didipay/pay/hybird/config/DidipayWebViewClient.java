/*
 * Keeps the bridge web view and its context but overrides no WebViewClient callbacks, so page
 * navigation keeps the platform's default handling.
 */
package com.didi.didipay.pay.hybird.config;

import android.content.Context;
import android.webkit.WebViewClient;

import com.didi.didipay.pay.hybird.DidipayWebView;

public class DidipayWebViewClient extends WebViewClient {

    private static final String TAG = "DidipayWebViewClient";

    private DidipayWebView webView;

    private Context context;


    public DidipayWebViewClient(DidipayWebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

}
