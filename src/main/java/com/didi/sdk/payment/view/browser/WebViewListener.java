package com.didi.sdk.payment.view.browser;

import android.app.Activity;
import android.content.Context;

/**
 * The host opens the pay SDK's web pages; BrowserUtil hands each page to one of these calls, the
 * page described by a WebViewModelProxy.
 */
public interface WebViewListener {

	void callWebView(WebViewModelProxy model);

	void callFusionWebView(WebViewModelProxy model);

	void callPostWebView(Activity activity, WebViewModelProxy model);

	void callPaypalWebView(WebViewModelProxy model);

	void callSignWebActivity(WebViewModelProxy model);

	void callZftWebActivity(WebViewModelProxy model);

	void callWxagentAgreement(Context context, WebViewModelProxy model);

	void callAliagentAgreement(Context context, WebViewModelProxy model);

	void callSingIntroWebActivity(WebViewModelProxy model);
}
