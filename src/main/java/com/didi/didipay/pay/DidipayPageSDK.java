/*
 * Opens two wallet pages, a web container and a password check. Each open replaces the single
 * static completion callback before the activity starts. setCallBack wraps the caller's
 * CompletionCallBack in a CalledCallBack that records once onComplete has run. The web view
 * listener and business data provider sit in their own static fields, set and read independently.
 * Since all state is static, opening a second page replaces the callback of the first.
 */
package com.didi.didipay.pay;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;

import java.util.Map;

/**
 * Opens the wallet's own pages (web container, password verify) and holds the one callback the open page
 * answers, the host's web page opener and its user data.
 */
public class DidipayPageSDK {
    private static CalledCallBack callBack;
    private static WebViewListener webListener;
    private static IBusinessDataParam businessDataParam;

    public static void setCallBack(final CompletionCallBack completionCallBack) {
        // A null argument clears the stored callback instead of wrapping it, so getCallBack then
        // returns null.
        callBack = completionCallBack == null ? null : new CalledCallBack() {
            // Belongs to one wrapper: false until onComplete runs, then true for good. A new
            // setCallBack makes a new wrapper with the flag back at false.
            private boolean called;

            @Override
            public boolean called() {
                return called;
            }

            @Override
            public void onComplete(DDPSDKCode code, String msg, Map ext) {
                // Set before forwarding, so called() is already true while the caller's onComplete
                // runs, even if it throws.
                called = true;
                completionCallBack.onComplete(code, msg, ext);
            }
        };
    }

    public static CalledCallBack getCallBack() {
        return callBack;
    }

    public static void setWebListener(WebViewListener listener) {
        webListener = listener;
    }

    public static WebViewListener getWebListener() {
        return webListener;
    }

    public static void setBusinessDataParam(IBusinessDataParam param) {
        businessDataParam = param;
    }

    public static IBusinessDataParam getBusinessDataParam() {
        return businessDataParam;
    }

    public static void openNativeWeb(Activity activity, String url, String ticket, CompletionCallBack completionCallBack) {
        // Stored before startActivity, so the page that opens finds this call's callback through
        // getCallBack.
        setCallBack(completionCallBack);
        DidipayWebParams params = new DidipayWebParams();
        params.url = url;
        params.ticket = ticket;
        Intent intent = new Intent(activity, DidipayWebActivity.class);
        intent.putExtra(DidipayWebActivity.EXTRA_KEY_MODEL, params);
        activity.startActivity(intent);
    }

    public static void verifyPwdNativeWithParams(Activity activity, DDPSDKVerifyPwdPageParams params, CompletionCallBack completionCallBack) {
        setCallBack(completionCallBack);
        Intent intent = new Intent(activity, DidipayVerifyPwdActivity.class);
        intent.putExtra(DidipayVerifyPwdActivity.EXTRA_PAGE_PARAMS, params);
        activity.startActivity(intent);
    }

    public interface CompletionCallBack {
        void onComplete(DDPSDKCode code, String msg, Map ext);
    }

    /** A callback that tells whether it was already answered. */
    public interface CalledCallBack extends CompletionCallBack {
        boolean called();
    }

    public interface WebViewListener {
        void callWebView(WebViewModel model);
    }
}
