/*
 * Hosts a hybrid web view inside the page stack and hands most of its work to a WebPageController
 * built in onCreate. The config is fixed before the controller exists: a WebConfig passed to the
 * constructor comes first, then a parcelled one in the arguments, then one built from "url" and
 * "params". The page acts as container, activity callback and web view listener, and forwards most
 * web events to the controller; onReady and onDataReady do nothing. Urls whose hosts are in the
 * business agent's intercept blocklist are kept from loading.
 */
package com.didi.nova.assembly.web.page;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.Page;
import com.didi.nova.assembly.web.BusinessAgentHolder;
import com.didi.nova.assembly.web.WebActivityCallback;
import com.didi.nova.assembly.web.WebBusinessAgent;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.nova.assembly.web.controller.WebPageController;
import com.didi.nova.assembly.web.util.UrlUtils;
import com.didi.nova.assembly.web.widgets.SodaWebView;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import java.util.HashMap;

/**
 * A web page in the page stack. Its WebConfig is given, or comes from the arguments: a WebConfig
 * under "WebPage.Key.WebConfig", else "url" with its query "params". Back goes back in the page's
 * history, then closes the page.
 */
public class WebPage extends Page implements HybridableContainer, WebActivityCallback, SodaWebView.WebViewListener2 {

    public static final String KEY_WEB_CONFIG = "WebPage.Key.WebConfig";

    /**
     * Set by the constructor or in onCreate; with the no-argument constructor it stays null until
     * onCreate.
     */
    private WebConfig config;
    /**
     * Created in onCreate. getWebView, onHandleBack and onDestroy check it for null, but the other
     * callbacks use it without a check, so they must only arrive after onCreate.
     */
    private WebPageController controller;

    public WebPage() {
    }

    public WebPage(WebConfig config) {
        this.config = config;
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.nova_web_page_hybrid, container, false);
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        // A config given to the constructor is kept as it is; the arguments are read only when
        // there is none.
        if (config == null) {
            config = configFromArgs(getArgs());
        }
        controller = new WebPageController(this, view, config);
    }

    /**
     * When both a non-empty url and params are present, the params are appended to the url as
     * query parameters. An empty url is left as it is, and null params leave the url untouched.
     */
    private static WebConfig configFromArgs(Bundle args) {
        WebConfig config = args.getParcelable(KEY_WEB_CONFIG);
        if (config == null) {
            config = new WebConfig();
            config.url = args.getString("url");
            // Unchecked cast: "params" must have been stored as a HashMap of strings, otherwise
            // this line throws a ClassCastException; a missing entry just gives null.
            config.params = (HashMap<String, String>) args.getSerializable("params");
            if (!TextUtils.isEmpty(config.url) && config.params != null) {
                config.url = UrlUtils.appendQueryParams(Uri.parse(config.url), config.params).build().toString();
            }
        }
        return config;
    }

    public WebConfig getWebConfig() {
        return config;
    }

    @Override
    public FusionWebView getWebView() {
        // Returns null before onCreate, since the controller does not exist yet.
        return controller == null ? null : controller.getWebView();
    }

    @Override
    public boolean onHandleBack() {
        // Once the controller exists, back is always reported as handled; the default handling
        // runs only before onCreate.
        if (controller != null) {
            controller.handleBackPressed();
            return true;
        }
        return super.onHandleBack();
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClose() {
        // A close request from the web side finishes this page.
        finish();
    }

    @Override
    public void onReady(CallbackFunction reportRetryFun) {
    }

    @Override
    public void onDataReady(CallbackFunction loadReqFun, String value) {
    }

    @Override
    public void onDataSubmit(CallbackFunction submitReqeustFun, String value) {
        controller.onDataSubmit(submitReqeustFun, value);
    }

    @Override
    public void onRefresh() {
        // Reloads the current page in the controller's web view.
        controller.getWebView().reload();
    }

    @Override
    public void updateUI(String title, Object... objects) {
        controller.updateUI(title, objects);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        controller.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        controller.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        controller.onReceivedError(errorCode, failingUrl);
    }

    /**
     * Requests to hosts in the business agent's intercept blocklist are not loaded.
     */
    @Override
    public boolean shouldOverrideUrl(String url) {
        // Only a WebBusinessAgent carries a blocklist; any other agent, or none at all, lets every
        // url load.
        return BusinessAgentHolder.getAgent() instanceof WebBusinessAgent
                && UrlUtils.isInDomainList(url, ((WebBusinessAgent) BusinessAgentHolder.getAgent()).getInterceptBlocklist());
    }
}
