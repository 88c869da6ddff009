/*
 * Gives a WebView client that first offers each navigation URL to the registered interceptors and
 * falls back to the hybrid parent only when none of them claims it. It also lets the page listener
 * veto resource requests, answering those with an empty response. Page start, finish and error
 * events go to the listener after the parent has handled them. Every listener use is null-checked,
 * so nothing is blocked or forwarded until setPageListener is called.
 */
package com.didi.nova.assembly.web.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.app.nova.foundation.logger.LoggerService;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.interceptor.UrlInterceptor;
import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.sdk.logging.Logger;

import java.util.LinkedHashSet;

/**
 * 一个WebView自己的client，扩展自FusionWebViewClient
 *
 * 开发者可以使用{@link #setPageListener}来监听页面，
 * 以及使用{@link #addInterceptor}来自定义拦截器
 */
public class WebPageClient extends FusionWebViewClient
{
    private SodaWebView.WebViewListener2 pageListener;
    private final Activity activity;
    private Logger logger = LoggerService.getLogger("WebPage");

    // 自定义拦截器的集合，可自行添加
    private final LinkedHashSet<UrlInterceptor> interceptors = new LinkedHashSet<>();

    public WebPageClient(HybridableContainer container) {
        super(container);
        this.activity = container.getActivity();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 添加自定义拦截器
     */
    public void addInterceptor(UrlInterceptor interceptor) {
        // The linked set keeps insertion order, which is the order interceptors are consulted.
        // Adding an equal interceptor again has no effect, and a null entry is skipped when URLs
        // are checked.
        interceptors.add(interceptor);
    }

    /**
     * 设置页面监听
     */
    public void setPageListener(SodaWebView.WebViewListener2 listener) {
        // Replaces any earlier listener. Passing null turns off both request blocking and event
        // forwarding.
        this.pageListener = listener;
    }

    // 先交给自定义拦截器处理，都不拦截时交给父类
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The first interceptor that returns true ends the loop. With interceptors A then B, if A
        // returns true, B is never asked.
        for (UrlInterceptor interceptor : interceptors) {
            if (interceptor != null && interceptor.intercept(view, url)) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    // API 21 以下版本的shouldInterceptRequest()
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        logger.info("shouldInterceptRequest");
        // A blocked URL gets a response with no MIME type, encoding or data, so the resource isn't
        // fetched.
        return shouldBlockUrl(url)
                ? new WebResourceResponse(null, null, null)
                : super.shouldInterceptRequest(view, url);
    }

    // API 21以后分装了更多的类型，这里使用 WebResourceRequest 替代String，来封装 url、Headers、Method等
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        logger.info("shouldInterceptRequest21");
        // The request's Uri is turned into a string so both overloads share one blocking check.
        return shouldBlockUrl(request.getUrl().toString())
                ? new WebResourceResponse(null, null, null)
                : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The parent handles the event before the listener is notified.
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Clears any network-image block on this WebView's settings once the page finishes, before
        // the listener hears of it.
        view.getSettings().setBlockNetworkImage(false);

        if (pageListener != null) {
            pageListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 出错时停止加载剩余资源
        view.stopLoading();
        if (pageListener != null) {
            pageListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 实现了对拦截URL的判定
     */
    private boolean shouldBlockUrl(final String url) {

        // An empty URL or a missing listener is never blocked.
        if (TextUtils.isEmpty(url) || pageListener == null) {
            return false;
        } else {
            return pageListener.shouldOverrideUrl(url);
        }
    }


}
