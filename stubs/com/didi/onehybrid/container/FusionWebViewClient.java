package com.didi.onehybrid.container;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the hybrid engine's web client: pages load in the view itself.
 */
public class FusionWebViewClient extends WebViewClient {

    private final HybridableContainer container;

    public FusionWebViewClient(HybridableContainer container) {
        this.container = container;
    }

    public HybridableContainer getContainer() {
        return container;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
