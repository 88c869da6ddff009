package com.didi.nova.assembly.web.interceptor;

import android.webkit.WebView;

/**
 * A URL loading hook of a web page; WebPageClient asks its interceptors in order and the first that
 * returns true handles the URL. Providers are registered under this interface in the SPI registry.
 */
public interface UrlInterceptor {

    boolean intercept(WebView view, String url);
}
