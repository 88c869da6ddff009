/*
 * Wires a web view to its host from a WebConfig, then passes the host's events on to it. The
 * constructor does all setup in order: title bar, web settings, the web view client with the
 * loaded UrlInterceptors, the chrome client, and the load last, so everything is in place before
 * the first request. Afterwards the host calls the page callbacks, back handling, data submit and
 * title updates, and calls destroy when it goes away. A title given in the config wins over any
 * title the page reports.
 */
package com.didi.nova.assembly.web.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.nova.assembly.web.BusinessAgentHolder;
import com.didi.nova.assembly.web.WebActivityCallback;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.nova.assembly.web.interceptor.UrlInterceptor;
import com.didi.nova.assembly.web.model.WebResponse;
import com.didi.nova.assembly.web.util.JsBridgeHelper;
import com.didi.nova.assembly.web.widgets.SodaWebChromeClient;
import com.didi.nova.assembly.web.widgets.SodaWebView;
import com.didi.nova.assembly.web.widgets.WebPageClient;
import com.didi.nova.assembly.web.widgets.WebPageTitleBar;
import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.json.JSONObject;

/**
 * Runs one web page for its host (a WebPage or a SodaWebActivity) on the view nova_web_page_hybrid:
 * sets up the web view and its clients from the WebConfig, loads the url, keeps the title bar and
 * answers back.
 */
public class WebPageController {

    private final HybridableContainer container;
    private final WebActivityCallback callback;
    private final WebConfig config;
    private final WebPageTitleBar titleBar;
    private final SodaWebView webView;

    /**
     * One object fills three roles: it is stored as container and callback, and passed to
     * WebPageClient as its page listener.
     */
    public <H extends HybridableContainer & WebActivityCallback & SodaWebView.WebViewListener2> WebPageController(
            H host, View contentView, WebConfig config) {
        this.container = host;
        this.callback = host;
        this.config = config;
        // contentView must hold nova_web_title_bar and nova_web_view, or the constructor fails
        // with a NullPointerException.
        titleBar = (WebPageTitleBar) contentView.findViewById(R.id.nova_web_title_bar);
        webView = (SodaWebView) contentView.findViewById(R.id.nova_web_view);
        webView.setContainer(host);

        // Which flag counts depends on the host: titleBarVisible in an activity (default false),
        // showTitleBar in a page stack (default true).
        titleBar.setVisibility((config.inActivity ? config.titleBarVisible : config.showTitleBar) ? View.VISIBLE : View.GONE);
        // Example: a title of "" with a defaultTitle of "Help" shows "Help", and a page title
        // received later may replace it because config.title is empty.
        titleBar.setTitle(!TextUtils.isEmpty(config.title) ? config.title : config.defaultTitle);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        titleBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });

        WebSettings settings = webView.getSettings();
        // Without this flag the WebView keeps its own defaults.
        if (config.enableWebFeatures) {
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setAllowFileAccess(true);
        }
        BusinessAgent agent = BusinessAgentHolder.getAgent();
        // Appends one space and the agent's app name to the default user agent. With no agent
        // registered, nothing changes.
        if (config.enableWebExtras && agent != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + agent.getAppName());
        }

        WebPageClient client = new WebPageClient(host);
        client.setPageListener(host);
        // Interceptors are added in the order the loader yields them.
        for (UrlInterceptor interceptor : ServiceLoader.load(UrlInterceptor.class)) {
            client.addInterceptor(interceptor);
        }
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new SodaWebChromeClient(webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is used only when the config gave none, and an empty received
                // title keeps the current text.
                if (TextUtils.isEmpty(WebPageController.this.config.title) && !TextUtils.isEmpty(title)) {
                    titleBar.setTitle(title);
                }
            }
        });
        // postData is sent as the POST body, encoded in the platform's default charset. Without it
        // the url gets a plain load.
        if (config.postData != null) {
            webView.postUrl(config.url, config.postData.getBytes());
        } else {
            webView.loadUrl(config.url);
        }
    }

    public WebPageTitleBar getTitleBar() {
        return titleBar;
    }

    public FusionWebView getWebView() {
        return webView;
    }

    /**
     * Goes back in the page's history; with none left the host closes.
     */
    public void handleBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            callback.onClose();
        }
    }

    /**
     * The page's submitted value becomes the host activity's result (extra "data"); the page hears ok.
     */
    public void onDataSubmit(CallbackFunction submitFunction, String value) {
        Activity activity = container.getActivity();
        // Only an activity host gets a result. In a page stack the value goes nowhere, but the
        // page still hears ok.
        if (config.inActivity && activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", value));
        }
        if (submitFunction != null) {
            submitFunction.onCallBack(JsBridgeHelper.buildResponse(new WebResponse(new JSONObject())));
        }
    }

    /**
     * The page sets the title bar's text.
     */
    public void updateUI(String title, Object... objects) {
        // The extra objects are not used, and an empty title leaves the bar unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    public void onPageStarted() {
        // Progress restarts from 0 for each page load.
        webView.updateLoadProgress(0);
    }

    public void onPageFinished(WebView view, String url) {
        // A finished load and an error both hide the progress bar.
        webView.hiddenLoadProgress();
        if (TextUtils.isEmpty(config.title) && !TextUtils.isEmpty(view.getTitle())) {
            titleBar.setTitle(view.getTitle());
        }
    }

    public void onReceivedError(int errorCode, String failingUrl) {
        webView.hiddenLoadProgress();
    }

    public void destroy() {
        // Call this once, when the host goes away; the web view can't be used after destroy().
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.destroy();
    }
}
