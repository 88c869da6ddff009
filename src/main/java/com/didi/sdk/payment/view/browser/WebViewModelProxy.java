package com.didi.sdk.payment.view.browser;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A web page the pay SDK asks the host to open: where from (activity or fragment), what (title,
 * URL, post body) and how the result comes back (request code, back and cancel URLs). The type is
 * one of BrowserUtil's TYPE_ constants.
 */
public class WebViewModelProxy {
	private Activity activity;
	private Fragment fragment;
	private String title;
	private String url;
	private String postData;
	private String backUrl;
	private String cancelUrl;
	private boolean postBaseParams;
	private boolean supportCache = true;
	private int type;
	private int requestCode = -1;

	public Activity getActivity() { return activity; }
	public void setActivity(Activity activity) { this.activity = activity; }
	public Fragment getFragment() { return fragment; }
	public void setFragment(Fragment fragment) { this.fragment = fragment; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getPostData() { return postData; }
	public void setPostData(String postData) { this.postData = postData; }
	public String getBackUrl() { return backUrl; }
	public void setBackUrl(String backUrl) { this.backUrl = backUrl; }
	public String getCancelUrl() { return cancelUrl; }
	public void setCancelUrl(String cancelUrl) { this.cancelUrl = cancelUrl; }
	public boolean isPostBaseParams() { return postBaseParams; }
	public void setPostBaseParams(boolean postBaseParams) { this.postBaseParams = postBaseParams; }
	public boolean isSupportCache() { return supportCache; }
	public void setSupportCache(boolean supportCache) { this.supportCache = supportCache; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getRequestCode() { return requestCode; }
	public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
}
