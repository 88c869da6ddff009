/*
 * Launches payment web pages by packing the caller's activity or fragment, URL, title, post data
 * and request code into a new WebViewModelProxy and handing it to the WebViewListener kept in
 * WebViewListenerHolder. Each launcher reads the listener at call time and does nothing when none
 * is registered, so a listener must be set before any page can open. The TYPE_ constants tag most
 * requests with a flow kind, and each launcher also picks its own listener method (plain, fusion,
 * post, PayPal, sign, ZFT, agreement or intro).
 */
package com.didi.sdk.payment.view.browser;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.didi.hotpatch.Hack;
import com.didi.sdk.payment.DidiZftSignData;

public class BrowserUtil {
	/**
	 * Values passed through setType. The two fusion launchers and the intro launcher set no type,
	 * and the ZFT launchers reuse the PayPal values 2 and 3.
	 */
	public final static int TYPE_START_INTERNAL = 0;
	public final static int TYPE_CREDIT_CARD = 1;
	public final static int TYPE_ACTIVITY_OPEN_PAYPAL = 2;
	public final static int TYPE_FRAGMENT_OPEN_PAYPAL = 3;
	public final static int TYPE_SIGN_WEB = 4;
	public final static int TYPE_WX_AGENT = 5;
	
	public BrowserUtil() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	/**
	 * Asks for base params to be posted and tags the request with type 0 before calling
	 * callWebView.
	 */
	public static void startInternalWebActivity(Activity activity, String title, String url){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setTitle(title);
			webInfo.setUrl(url);
			webInfo.setPostBaseParams(true);
			webInfo.setType(TYPE_START_INTERNAL);
			listener.callWebView(webInfo);
		}
	}
	
	public static void startFusionWebActivity(Activity activity, String title, String url){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setTitle(title);
			webInfo.setPostBaseParams(true);
			webInfo.setUrl(url);
			listener.callFusionWebView(webInfo);
		}
	}
	
	/**
	 * Same as the two-argument form but adds a request code. Unlike that form, this overload
	 * leaves the post-base-params flag unset.
	 */
	public static void startFusionWebActivity(Activity activity, String title, String url, int requestCode){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setTitle(title);
			webInfo.setUrl(url);
			webInfo.setRequestCode(requestCode);
			listener.callFusionWebView(webInfo);
		}
	}
			
	/**
	 * Carries a POST body and a back URL. Unlike the other launchers, it also passes the activity
	 * straight to callPostWebView alongside the model.
	 */
	public static void startCreditCardWebActivity(Activity activity, String title, String url, String postData, String backUrl){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setTitle(title);
			webInfo.setUrl(url);
			webInfo.setPostData(postData);
			webInfo.setBackUrl(backUrl);
			webInfo.setType(TYPE_CREDIT_CARD);
			listener.callPostWebView(activity, webInfo);
		}
	}
	
	public static void startPaypalWebActivity(Activity activity, String title, String url, int requestCode){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setTitle(title);
			webInfo.setUrl(url);
			webInfo.setType(TYPE_ACTIVITY_OPEN_PAYPAL);
			webInfo.setRequestCode(requestCode);
			listener.callPaypalWebView(webInfo);
		}
	}
	
	/**
	 * Stores both the fragment and its host activity and uses type 3 instead of 2. For a detached
	 * fragment getActivity() returns null, and that null is stored as is.
	 */
	public static void startPaypalWebActivity(Fragment fragment, String title, String url, int requestCode){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(fragment.getActivity());
			webInfo.setFragment(fragment);
			webInfo.setType(TYPE_FRAGMENT_OPEN_PAYPAL);
			webInfo.setTitle(title);
			webInfo.setUrl(url);
			webInfo.setRequestCode(requestCode);
			listener.callPaypalWebView(webInfo);
		}
	}
	
	/**
	 * The api argument becomes the URL and postData the request body. No title is set.
	 */
	public static void startSignWebActivity(Activity activity, String api, String postData,  int requestCode){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if (listener != null) {
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setType(TYPE_SIGN_WEB);
			webInfo.setUrl(api);
			webInfo.setPostData(postData);
			webInfo.setRequestCode(requestCode);
			listener.callSignWebActivity(webInfo);
		}
	}
	
	/**
	 * When a listener is registered, data must be non-null, because its signUrl, signParam,
	 * backUrl and cancelUrl fields are all read. The sign parameters travel as post data.
	 */
	public static void startZftWebActivity(Activity activity, DidiZftSignData data, int requestCode) {
		WebViewListener listener = WebViewListenerHolder.getListener();
		if (listener != null) {
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setType(TYPE_ACTIVITY_OPEN_PAYPAL);
			webInfo.setUrl(data.signUrl);
			webInfo.setPostData(data.signParam);
			webInfo.setRequestCode(requestCode);
			webInfo.setBackUrl(data.backUrl);
			webInfo.setCancelUrl(data.cancelUrl);
			listener.callZftWebActivity(webInfo);
		}
	}
	
	/**
	 * Fragment form of the ZFT launcher: the fields are the same, but the fragment and its host
	 * activity are stored with type 3.
	 */
	public static void startZftWebActivity(Fragment fragment, DidiZftSignData data, int requestCode) {
		WebViewListener listener = WebViewListenerHolder.getListener();
		if (listener != null) {
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(fragment.getActivity());
			webInfo.setFragment(fragment);
			webInfo.setType(TYPE_FRAGMENT_OPEN_PAYPAL);
			webInfo.setUrl(data.signUrl);
			webInfo.setPostData(data.signParam);
			webInfo.setRequestCode(requestCode);
			webInfo.setBackUrl(data.backUrl);
			webInfo.setCancelUrl(data.cancelUrl);
			listener.callZftWebActivity(webInfo);
		}
	}
	
	/**
	 * Caching is switched off and no activity is stored in the model. The listener receives the
	 * Context as a separate argument.
	 */
	public static void startWxAgentAgreementWebActivity(Context context, String title, String confirmUrl) {
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setType(TYPE_WX_AGENT);
			webInfo.setUrl(confirmUrl);
			webInfo.setSupportCache(false);
			listener.callWxagentAgreement(context, webInfo);
		}
	}
	
	/**
	 * Builds the same model as startWxAgentAgreementWebActivity, type 5 included, and differs only
	 * in calling callAliagentAgreement.
	 */
	public static void startAliAgentAgreementWebActivity(Context context, String title, String confirmUrl) {
		WebViewListener listener = WebViewListenerHolder.getListener();
		if(listener != null){
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setType(TYPE_WX_AGENT);
			webInfo.setUrl(confirmUrl);
			webInfo.setSupportCache(false);
			listener.callAliagentAgreement(context, webInfo);
		}
	}
	
	/**
	 * Sets only the activity, URL and request code. Title, type and post data stay at whatever
	 * WebViewModelProxy starts with.
	 */
	public static void startSingIntroWebActivity(Activity activity, String url,  int requestCode){
		WebViewListener listener = WebViewListenerHolder.getListener();
		if (listener != null) {
			WebViewModelProxy webInfo = new WebViewModelProxy();
			webInfo.setActivity(activity);
			webInfo.setUrl(url);
			webInfo.setRequestCode(requestCode);
			listener.callSingIntroWebActivity(webInfo);
		}
	}
	
}
