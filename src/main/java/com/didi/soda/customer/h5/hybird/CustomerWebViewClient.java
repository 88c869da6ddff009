/*
 * Passes the web view's page events (start, finish and load errors) to a PageLifecycleListener.
 * For each event the base client runs first and the listener second. A null listener is allowed,
 * and then only the base client acts.
 */
package com.didi.soda.customer.h5.hybird;

import android.graphics.Bitmap;
import android.webkit.WebView;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.FusionWebViewClient;

/**
 * The web view's client for the app's pages: the page's start, finish and load errors go to the listener.
 */
public class CustomerWebViewClient extends FusionWebViewClient {

    private PageLifecycleListener listener;

    /**
     * The base client is built on the web view's container, not on the view itself.
     */
    public CustomerWebViewClient(FusionWebView webView, PageLifecycleListener listener) {
        super(webView.getContainer());
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base call comes first, so the listener sees each event only after the container has
        // handled it. The null check lets the client work without a listener.
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
