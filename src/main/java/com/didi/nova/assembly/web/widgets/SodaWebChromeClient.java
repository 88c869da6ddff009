/*
 * Relays load progress to the progress bar of the web view it was built with, when that view is a
 * SodaWebView. Other FusionWebViews get only the default chrome behaviour.
 */
package com.didi.nova.assembly.web.widgets;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.onehybrid.container.FusionWebView;

/**
 * The web view's chrome client: the load progress goes to a SodaWebView's progress bar.
 */
public class SodaWebChromeClient extends WebChromeClient {

    private final FusionWebView webView;

    public SodaWebChromeClient(FusionWebView webView) {
        this.webView = webView;
    }

    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress goes to the view passed to the constructor, not to the view this callback
        // names.
        if (webView instanceof SodaWebView) {
            ((SodaWebView) webView).updateLoadProgress(newProgress);
        }
    }
}
