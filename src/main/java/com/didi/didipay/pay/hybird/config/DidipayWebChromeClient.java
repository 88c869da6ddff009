/*
 * Injects the bridge script into each loaded page and answers that script's prompt calls.
 * onProgressChanged runs the asset script once progress reaches 25. A later progress value below
 * 25 clears pageReady, so the next load injects the script again. onJsPrompt hands every prompt
 * message to the adapter and confirms the prompt with the adapter's JSON reply.
 */
package com.didi.didipay.pay.hybird.config;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.didipay.pay.hybird.DidipayWebView;
import com.didi.didipay.pay.util.DidipayUtils;

public class DidipayWebChromeClient extends WebChromeClient {

    private static final String TAG = "FusionWebChromeClient";

    private final DidipayWebView webView;

    private boolean pageReady = false;

    private DidipayJSBridgeAdapter jsAdapter;

    public DidipayWebChromeClient(DidipayWebView webView) {
        this.webView = webView;
        this.jsAdapter = this.webView.getJSAdapter();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 25) {
            if (pageReady) {
                pageReady = false;
            }
        } else {
            if (!pageReady) {
                // 注入 assets 中的 bridge 脚本
                view.loadUrl("javascript:" + DidipayUtils.assetFileToString(view.getContext(), "fusion/didibridge4.js"));
                pageReady = true;
            }
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result){
        // 老的DiDiBridge通过JSPrompt调用Native
        try {
            String rs = jsAdapter.handleInvokeFromAncientJS(message); // JSON格式
            result.confirm(rs);

        } catch (Exception e) {
            e.printStackTrace();

            result.confirm("");
        }
        // Returning true marks the prompt as handled, so no dialog is shown. After an exception
        // the prompt is confirmed with an empty string.
        return true;
    }

}
