/*
 * Activity that hosts a hybrid web page: it reads a WebConfig from the launching intent, builds a
 * WebPageController on the inflated layout, and forwards back presses, WebView page events, data
 * submits and UI updates to it. Subclasses can override isTitleBarVisible and getDefaultTitle to
 * shape the title bar. Ready, data-ready and refresh events do nothing here, and a close request
 * finishes the activity.
 */
package com.didi.nova.assembly.web.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.WebActivityCallback;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.nova.assembly.web.controller.WebPageController;
import com.didi.nova.assembly.web.widgets.SodaWebView;
import com.didi.nova.assembly.web.widgets.WebPageTitleBar;
import com.didi.onehybrid.container.BaseHybridableActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.jsbridge.CallbackFunction;

public class SodaWebActivity extends BaseHybridableActivity implements WebActivityCallback, SodaWebView.WebViewListener2 {

    private WebPageController presenter;
    private View contentView;
    private WebConfig webConfig;

    public SodaWebActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout is set before initPresenter because the controller is built on this same
        // contentView.
        contentView = View.inflate(this, R.layout.nova_web_page_hybrid, null);
        setContentView(contentView);
        initPresenter();
    }

    private void initPresenter() {
        // Every failure path finishes the activity and leaves presenter null: no intent, no
        // "WebPage.Key.WebConfig" extra, a null config, or an empty url, so an extra whose url is
        // "" ends the activity at once.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        if (intent.hasExtra("WebPage.Key.WebConfig")) {
            webConfig = intent.getParcelableExtra("WebPage.Key.WebConfig");
            if (webConfig == null || TextUtils.isEmpty(webConfig.url)) {
                finish();
                return;
            }
            // These values come from the overridable hooks and overwrite whatever the sender put
            // in the config; inActivity marks the config as hosted by an activity.
            webConfig.titleBarVisible = isTitleBarVisible();
            webConfig.defaultTitle = getDefaultTitle();
            webConfig.inActivity = true;
            presenter = new WebPageController(this, contentView, webConfig);
        } else {
            finish();
        }
    }

    /**
     * Whether the title bar is visible; false unless overridden.
     */
    protected boolean isTitleBarVisible() {
        return false;
    }

    protected String getDefaultTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes is left to the
        // controller.
        presenter.handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initPresenter finished early without creating a
        // controller.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    protected WebPageTitleBar getTitleBar() {
        return presenter.getTitleBar();
    }

    @Override
    public FusionWebView getWebView() {
        return presenter.getWebView();
    }

    @Override
    public void onClose() {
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
        presenter.onDataSubmit(submitReqeustFun, value);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void updateUI(String title, Object... objects) {
        presenter.updateUI(title, objects);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        presenter.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        presenter.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Only the error code and failing URL reach the controller; the description is dropped.
        presenter.onReceivedError(errorCode, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // No URL is claimed by this activity; every url is answered with false.
        return false;
    }

}
