/*
 * Holds a single WebViewListener in a static field that all BrowserUtil launchers read. Setting it
 * also hands the same listener to PayBaseInjecter.
 */
package com.didi.sdk.payment.view.browser;

import com.didi.hotpatch.Hack;
import com.didi.sdk.pay.base.PayBaseInjecter;

public class WebViewListenerHolder {
	
	private static WebViewListener listener;
	
	public WebViewListenerHolder() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	public static WebViewListener getListener() {
		return listener;
	}
	
	public static void setListener(WebViewListener l) {
		listener = l;
		PayBaseInjecter.injectWebViewProxy(l);
	}
}
