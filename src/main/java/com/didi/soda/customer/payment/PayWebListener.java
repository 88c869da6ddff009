/*
 * Answers each of the payment SDK's web view calls by opening the app's web activity with a
 * WebConfig built from the SDK's model. Most calls start the activity for a result, with the
 * model's fragment and request code. The two agreement calls start it from the given context with
 * no request code. callPostWebView takes the activity passed in rather than the model's activity.
 */
package com.didi.soda.customer.payment;

import android.app.Activity;
import android.content.Context;

import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.sdk.payment.view.browser.WebViewListener;
import com.didi.sdk.payment.view.browser.WebViewModelProxy;
import com.didi.soda.customer.h5.WebPageLauncher;

/**
 * Opens the payment SDK's web pages (wallet links, sign, PayPal, card checks, agreements) in the app's web
 * activity: a page with a body is posted, and its result comes back under the page's request code.
 */
public class PayWebListener implements WebViewListener {

    @Override
    public void callWebView(WebViewModelProxy model) {
        open(model.getActivity(), model);
    }

    @Override
    public void callFusionWebView(WebViewModelProxy model) {
        open(model.getActivity(), model);
    }

    @Override
    public void callPostWebView(Activity activity, WebViewModelProxy model) {
        open(activity, model);
    }

    @Override
    public void callPaypalWebView(WebViewModelProxy model) {
        open(model.getActivity(), model);
    }

    @Override
    public void callSignWebActivity(WebViewModelProxy model) {
        open(model.getActivity(), model);
    }

    @Override
    public void callZftWebActivity(WebViewModelProxy model) {
        open(model.getActivity(), model);
    }

    @Override
    public void callWxagentAgreement(Context context, WebViewModelProxy model) {
        // Agreement pages start through startWebActivity with no request code, so the fragment and
        // request code in the model go unused here.
        WebPageLauncher.startWebActivity(context, toConfig(model));
    }

    @Override
    public void callAliagentAgreement(Context context, WebViewModelProxy model) {
        WebPageLauncher.startWebActivity(context, toConfig(model));
    }

    @Override
    public void callSingIntroWebActivity(WebViewModelProxy model) {
        open(model.getActivity(), model);
    }

    private static void open(Activity activity, WebViewModelProxy model) {
        // The launcher receives the model's fragment and request code along with the config, so
        // the result can be matched to that code.
        WebPageLauncher.startWebActivityForResult(activity, model.getFragment(), toConfig(model), model.getRequestCode());
    }

    private static WebConfig toConfig(WebViewModelProxy model) {
        // Only the url, title and post data are copied from the model, and every other WebConfig
        // field keeps its default.
        WebConfig config = new WebConfig();
        config.url = model.getUrl();
        config.title = model.getTitle();
        config.postData = model.getPostData();
        return config;
    }
}
