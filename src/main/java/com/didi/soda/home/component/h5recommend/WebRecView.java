/*
 * Hosts the recommend section's web page inside mWebRecommendLayout, with mErrorLayout as its
 * error screen. The SodaWebView is created when the presenter makes the section visible and
 * destroyed when it hides it, so it exists only while visible. loadUrl remembers the URL, checks
 * connectivity, and either loads the page or shows an error screen. Load errors from
 * onReceivedError reach the same showError, which picks the screen by WebViewClient error code,
 * and the retry button reloads the remembered URL.
 */
package com.didi.soda.home.component.h5recommend;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.widgets.SodaWebView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.h5.hybird.CustomerWebChromeClient;
import com.didi.soda.customer.h5.hybird.CustomerWebViewClient;
import com.didi.soda.customer.h5.hybird.PageLifecycleListener;
import com.didi.soda.customer.h5.hybird.WebChromeCallback;
import com.didi.soda.customer.widget.abnormal.AbnormalView;
import com.didi.soda.customer.widget.abnormal.spec.AbnormalSpecs;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;
import com.didi.soda.customer.util.NetworkUtil;

public class WebRecView extends WebRecContract.WebRecLogicView
        implements WebChromeCallback, PageLifecycleListener {
    @BindView(R.id.web_recommend_layout)
    FrameLayout mWebRecommendLayout;
    @BindView(R.id.rec_web_ll_error)
    AbnormalView mErrorLayout;

    private String currentUrl;
    private SodaWebView webView;

    public WebRecView() {
        if (Boolean.FALSE)
        {
            try {
                System.out.println(Hack.class);
            }
            catch (Throwable ex){}
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The cast requires the layout's parent to be a FrameLayout; the top margin is the int
        // returned by PageLayer's getState.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebRecommendLayout.getLayoutParams();
        layoutParams.topMargin = ServiceLayer.getService(PageLayer.class).getState();
        mWebRecommendLayout.setLayoutParams(layoutParams);
    }

    /**
     * New client objects are created each time, and ensureWebView calls this on every show, so the
     * clients are replaced even when the WebView is reused.
     */
    private void bindWebClients() {
        webView.setWebViewClient(new CustomerWebViewClient(webView, this));
        webView.setWebChromeClient(new CustomerWebChromeClient(webView, this));
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.component_web_recommend_layout,
            container, true);
    }


    @Override
    public void setWebVisible(boolean visible) {
        // The WebView must exist before the layout is made visible, and hiding destroys it rather
        // than only hiding it.
        if (visible) {
            ensureWebView();
        } else {
            releaseWebView();
        }
        mWebRecommendLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadUrl(String url) {
        // An empty url is ignored and leaves currentUrl unchanged. webView is dereferenced on the
        // online path, so setWebVisible(true) must come first; the presenter calls
        // updateVisible(true) before loadUrl.
        if (!TextUtils.isEmpty(url)) {
            this.currentUrl = url;
            if (NetworkUtil.isNetworkConnected(getContext())) {

                try {
                    showError(false, 0);
                    webView.loadUrl(url);
                } catch (IllegalArgumentException e) {
                    // A bad URL and a connection failure pick the same error screens as real
                    // load errors.
                    showError(true, WebViewClient.ERROR_BAD_URL);
                }
            } else {
                // Offline, the WebView is not touched and the connection-error screen with retry
                // is shown.
                showError(true, WebViewClient.ERROR_CONNECT);
            }
        }
    }

    @Override
    public void setBottomPadding(int padding) {
        mWebRecommendLayout.setPadding(0, 0, 0, padding);
    }

    /**
     * Title, progress, console and page start or finish callbacks are accepted but ignored; only
     * onReceivedError changes the screen.
     */
    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }

    @Override
    public void onProgressChanged(WebView webView, int i) {

    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showError(true, errorCode);
    }

    private void showError(boolean error, int errorCode) {
        // Does nothing while either view is null, such as after releaseWebView has run or after
        // the bindings were cleared.
        if (mErrorLayout == null || webView == null) {
            return;
        }
        if (error) {
            mErrorLayout.setVisibility(View.VISIBLE);
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            // WebViewClient error codes
            switch (errorCode) {
                case WebViewClient.ERROR_CONNECT:
                case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                case WebViewClient.ERROR_HOST_LOOKUP:
                    mErrorLayout.setData(AbnormalSpecs.netError.create()
                        .setClickListener(retryListener).build());
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                    mErrorLayout.setData(AbnormalSpecs.webTimeout.create()
                        .setClickListener(retryListener).build());
                    break;
                case WebViewClient.ERROR_BAD_URL:
                    mErrorLayout.setData(AbnormalSpecs.webBadUrl.create()
                        .setClickListener(retryListener).build());
                default:
                    break;

            }
        } else {
            // Clearing the error swaps back: the error layout goes, and the WebView becomes
            // visible.
            mErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

        }
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE)
            {
                try {
                    System.out.println(Hack.class);
                }
                catch (Throwable ex){}
            }
        }

        @Override
        public void onClick(View view) {
            // Retrying goes through loadUrl again, so it repeats the connectivity check and the
            // error handling.
            loadUrl(currentUrl);
        }
    };

    private void ensureWebView() {
        // Created and added at most once per show cycle; releaseWebView nulls it, so the next show
        // builds a fresh one.
        if (webView == null) {
            webView = new SodaWebView(getContext());
            mWebRecommendLayout.addView(webView);
        }
        bindWebClients();
    }

    private void releaseWebView() {
        if (webView != null) {
            // The WebView is removed from the layout before destroy(), as WebView requires, and is
            // cleared and pointed at about:blank first. Nulling the field makes showError return
            // early until a new WebView exists.
            mWebRecommendLayout.removeView(webView);
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
    }
}
