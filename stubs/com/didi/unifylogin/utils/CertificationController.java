package com.didi.unifylogin.utils;

import android.app.Activity;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * Stand-in for the new login kit's identity check: opens the check page for the phone through the
 * host's web view listener.
 */
public class CertificationController {
    public static final String CHECK_URL = "https://unify-passport.service.example/passport/certification?cell=";

    public static void checkFourElements(Activity activity, String cell) {
        LoginListeners.WebViewListener listener = ListenerManager.getWebViewListener();
        if (listener != null) {
            listener.callWebView(new WebViewModel(activity, null, CHECK_URL + cell));
        }
    }
}
