/*
 * Static slot for the host's web page opener: setProxy stores an IWebViewProxy, and getProxy
 * returns it, or null if none has been set.
 */
package com.didi.payment.base.proxy;

import com.didi.payment.base.web.WebViewModel;

public class WebViewProxyHolder {

    private static IWebViewProxy webViewProxy;

    public static IWebViewProxy getProxy() {
        return webViewProxy;
    }

    public static void setProxy(IWebViewProxy webViewProxy) {
        WebViewProxyHolder.webViewProxy = webViewProxy;
    }


    public interface IWebViewProxy {
        void callWebActivity(WebViewModel model);
    }

}
