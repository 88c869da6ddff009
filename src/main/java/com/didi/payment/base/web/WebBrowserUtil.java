/*
 * Copies a WebSignParam into a WebViewModel and hands it to the proxy; the CMB and internal entry
 * points both go through startCreditCardWebActivity, so they share its null checks.
 */
package com.didi.payment.base.web;

import android.app.Activity;
import android.content.Context;

import com.didi.payment.base.proxy.WebViewProxyHolder;

/**
 * Opens payment web pages through the host app's web proxy; nothing opens while no proxy is set.
 */
public class WebBrowserUtil {

    public static void startCreditCardWebActivity(WebSignParam param) {
        WebViewProxyHolder.IWebViewProxy proxy = WebViewProxyHolder.getProxy();
        // A null param, like a missing proxy, opens nothing and reports nothing.
        if (proxy == null || param == null) {
            return;
        }
        WebViewModel model = new WebViewModel();
        model.activity = param.activity;
        model.fragment = param.fragment;
        model.url = param.url;
        model.title = param.title;
        model.postData = param.postData;
        model.backUrl = param.backUrl;
        model.cancelUrl = param.cancelUrl;
        model.requestCode = param.requestCode;
        proxy.callWebActivity(model);
    }

    /**
     * No CMB-specific handling; the same path as credit-card pages.
     */
    public static void startCmbWebActivity(WebSignParam param) {
        startCreditCardWebActivity(param);
    }

    public static void startInternalWebActivity(Context context, String url, String title) {
        WebSignParam param = new WebSignParam();
        // With a non-Activity context both activity and fragment stay null in the model, leaving
        // the proxy no activity to report a result to.
        if (context instanceof Activity) {
            param.activity = (Activity) context;
        }
        param.url = url;
        param.title = title;
        startCreditCardWebActivity(param);
    }
}
