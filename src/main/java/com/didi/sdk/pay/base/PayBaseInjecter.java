package com.didi.sdk.pay.base;

import com.didi.payment.base.proxy.WebViewProxyHolder;
import com.didi.payment.base.web.WebViewModel;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.payment.view.browser.WebViewListener;
import com.didi.sdk.payment.view.browser.WebViewModelProxy;

/**
 * Hands the host's pay web listener on to the pay base, whose pages (card add, 3-D secure) open
 * through WebViewProxyHolder: each such page goes to the listener as a post page. A null listener
 * clears the pay base's proxy.
 */
public class PayBaseInjecter {

    public static void injectWebViewProxy(final WebViewListener listener) {
        if (listener == null) {
            WebViewProxyHolder.setProxy(null);
            return;
        }
        WebViewProxyHolder.setProxy(new WebViewProxyHolder.IWebViewProxy() {
            @Override
            public void callWebActivity(WebViewModel model) {
                WebViewModelProxy webInfo = new WebViewModelProxy();
                webInfo.setActivity(model.activity);
                webInfo.setFragment(model.fragment);
                webInfo.setTitle(model.title);
                webInfo.setUrl(model.url);
                webInfo.setPostData(model.postData);
                webInfo.setBackUrl(model.backUrl);
                webInfo.setCancelUrl(model.cancelUrl);
                webInfo.setRequestCode(model.requestCode);
                webInfo.setType(BrowserUtil.TYPE_CREDIT_CARD);
                listener.callPostWebView(model.activity, webInfo);
            }
        });
    }
}
