/*
 * Shows one URL in a full-screen hybrid WebView with no open or close animation, and closes itself
 * if the first load times out, if any load error is reported, or if a JS console error appears
 * before the first load finishes. start() appends base parameters and launches the activity, and
 * onCreate reads the URL back from the intent and loads it. The WebView and Chrome clients set up
 * in initWebView are given this activity, whose page-lifecycle and console callbacks share the
 * firstLoad flag: the timeout is armed only while it is true, and it becomes false once the first
 * page finishes. A close button shows after a delay that depends on login state, and onDestroy
 * removes both pending runnables.
 */
package com.didi.soda.home.redenvelopes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.Button;

import com.didi.nova.assembly.web.WebActivityCallback;
import com.didi.nova.assembly.web.widgets.SodaWebView;
import com.didi.onehybrid.container.BaseHybridableActivity;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.soda.customer.R;
import com.didi.soda.customer.h5.hybird.CustomerWebChromeClient;
import com.didi.soda.customer.h5.hybird.CustomerWebViewClient;
import com.didi.soda.customer.h5.hybird.PageLifecycleListener;
import com.didi.soda.customer.h5.hybird.WebChromeCallback;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.BaseParamProvider;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.MainHandler;
import com.didi.soda.customer.util.OneSdkUtil;

/**
 * The full screen web view activity.
 */
public class FullScreenWebViewActivity extends BaseHybridableActivity implements WebActivityCallback, WebChromeCallback,
        PageLifecycleListener {

    /**
     * Log tag passed to Logger2.
     */
    private static final String TAG = "FullScreenWebViewActivity";

    /**
     * Intent extra key for the URL; start writes it and readUrlFromIntent reads it.
     */
    public static final String EXTRA_URL = "URL";

    /**
     * Normal WebView flag.
     */
    private static final int FLAG_NONE = 0;

    /**
     * Load url timeout: 5s.
     */
    private static final long LOAD_TIMEOUT_MS = 5000L;

    /**
     * Close button is displayed by default after 3s.
     */
    private static final long CLOSE_BUTTON_DELAY_MS = 3000L;

    /**
     * When a user is not logged in, the close button will be displayed after 10s.
     */
    private static final long CLOSE_BUTTON_LONG_DELAY_MS = 10000L;

    /**
     * The WebView for this activity.
     */
    private SodaWebView webView;

    /**
     * The url needs load.
     */
    private String url;

    /**
     * The first time to load url.
     */
    private boolean firstLoad = true;

    /**
     * Record the time when start loading url.
     */
    private long loadStartTime = 0L;

    /**
     * Close button.
     */
    private Button closeButton;

    /**
     * Posted by onPageStarted during the first load; unless onPageFinished removes it within
     * LOAD_TIMEOUT_MS, it tracks a timeout event and closes the page. The isFinishing check skips
     * the report when the activity is already closing.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                Logger2.log(TAG, "Load url timeout.");
                Tracker2.EventBuilder.create("soda_c_x_full_webview_exception")
                        .addParam("exception_type", ErrorType.TYPE_TIMEOUT)
                        .build()
                        .track();
                finish();
            }
        }
    };

    @Override
    public void updateUI(String key, Object... data) {
    }

    /**
     * A close request from the page closes the activity.
     */
    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onReady(CallbackFunction callbackFunction) {

    }

    @Override
    public void onDataReady(CallbackFunction callbackFunction, String s) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDataSubmit(CallbackFunction callbackFunction, String s) {
    }

    /**
     * Null context or empty URL returns silently; FLAG_ACTIVITY_NEW_TASK lets callers pass a
     * non-Activity context.
     */
    public static void start(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Parameters are appended before the URL goes into the extra, so the loaded URL and the
        // URL later sent with error reports both carry them.
        url = BaseParamProvider.appendParams(url);
        Intent intent = new Intent();
        intent.setClass(context, FullScreenWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(FullScreenWebViewActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_webview);
        initViews();
        readUrlFromIntent();
        // finish() in readUrlFromIntent does not stop onCreate, so this guard is what skips
        // loading an empty URL.
        if (!TextUtils.isEmpty(url)) {
            // Start of the interval that reportLoadTime measures up to the first onPageFinished.
            loadStartTime = System.currentTimeMillis();
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppresses the exit transition, matching FLAG_ACTIVITY_NO_ANIMATION used at launch.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables keeps a pending timeout or button reveal from running after
        // destruction.
        MainHandler.removeCallbacks(timeoutRunnable);
        MainHandler.removeCallbacks(showCloseButtonRunnable);
    }

    private void initViews() {
        webView = (SodaWebView) findViewById(R.id.full_webview);
        closeButton = (Button) findViewById(R.id.close_btn);
        initWebView();
        initCloseButton();
    }

    private void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // FLAG_NONE is 0, which as a color value is fully transparent.
        webView.setBackgroundColor(FLAG_NONE);
        // Progress is also hidden again on every onProgressChanged.
        webView.hiddenLoadProgress();
        webView.setWebViewClient(new CustomerWebViewClient(webView, this));
        webView.setWebChromeClient(new CustomerWebChromeClient(webView, this));
    }

    private void initCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 当用户没有登录时，关闭按钮延迟10s后显示
        if (OneSdkUtil.isLoggedIn()) {
            MainHandler.postDelayed(showCloseButtonRunnable, CLOSE_BUTTON_DELAY_MS);
        } else {
            MainHandler.postDelayed(showCloseButtonRunnable, CLOSE_BUTTON_LONG_DELAY_MS);
        }
    }

    /**
     * Field initializers run before onCreate, so this runnable already exists when initCloseButton
     * posts it.
     */
    private Runnable showCloseButtonRunnable = new Runnable() {
        @Override
        public void run() {
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private void readUrlFromIntent() {
        // An empty URL closes the activity at once; onCreate then skips the load.
        url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger2.log(TAG, "onPageStarted");
        // Only the first load is timed; later navigations do not post the timeout.
        if (firstLoad) {
            MainHandler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger2.log(TAG, "onPageFinished");
        // Clearing firstLoad here stops later JS errors from closing the page and makes the load
        // time report only once.
        if (firstLoad) {
            firstLoad = false;
            reportLoadTime();
        }
        // Removed on every page finish, not only the first.
        MainHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Logger2.log(TAG, "onReceivedError, errorCode = " + errorCode
                + ", description: " + description + ", failingUrl: " + failingUrl);
        // Unlike the JS-error path, this closes the page whether or not the first load has
        // finished.
        Tracker2.EventBuilder.create("soda_c_x_full_webview_exception")
                .addParam("exception_type", ErrorType.TYPE_INNER_ERROR)
                .build()
                .track();
        finish();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Tests the webView field rather than the view parameter.
        if (webView != null) {
            webView.hiddenLoadProgress();
        }
    }

    @Override
    public void onConsoleMessage(ConsoleMessage cm) {
        // 如果webview出现JS error，则埋点并关闭H5页面
        if (cm != null && cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR && firstLoad) {
            String message = cm.message();
            Logger2.log(TAG, "consoleMessage: " + message);
            Tracker2.EventBuilder.create("soda_c_x_full_webview_exception")
                    .addParam("exception_type", ErrorType.TYPE_JS_ERROR)
                    .build()
                    .track();
            ErrorTracker.builder("soda_c_webview")
                    .setErrorMsg(message)
                    .setModule("customer_home")
                    .setErrorLevel("warning")
                    .addParam("url", url)
                    .build()
                    .report();
            finish();
        }
    }

    /**
     * Report webview load time.
     */
    private void reportLoadTime() {
        // Zero means loadUrl was never called; for example, a start at 1000 and a finish at 2500
        // send "1500".
        if (loadStartTime != 0L) {
            long loadTime = System.currentTimeMillis() - loadStartTime;
            Tracker2.EventBuilder.create("soda_c_x_full_webview_load_time")
                    .addParam("webview_load_time", String.valueOf(loadTime))
                    .build()
                    .track();
        }
    }

    /**
     * Values for the exception_type parameter, one for each close path.
     */
    private static class ErrorType {
        static final String TYPE_TIMEOUT = "timeout";
        static final String TYPE_INNER_ERROR = "inner_error";
        static final String TYPE_JS_ERROR = "js_error";

        private ErrorType() {

        }
    }
}
