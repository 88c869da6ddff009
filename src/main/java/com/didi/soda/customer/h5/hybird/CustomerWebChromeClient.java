/*
 * Extends the Soda web chrome client to pass page titles and load progress on to an optional
 * WebChromeCallback, after the base class has handled each one, and grants every geolocation
 * request without prompting.
 */
package com.didi.soda.customer.h5.hybird;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.widgets.SodaWebChromeClient;
import com.didi.onehybrid.container.FusionWebView;

public class CustomerWebChromeClient extends SodaWebChromeClient {

    private WebChromeCallback listener;

    public CustomerWebChromeClient(FusionWebView webView, WebChromeCallback listener) {
        super(webView);
        this.listener = listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants access for this origin without showing a prompt; the false retain flag means the
        // grant is not remembered, so the next request from the page arrives here again.
        callback.invoke(origin, true, false);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgressChanged(view, newProgress);
        }
    }
}
