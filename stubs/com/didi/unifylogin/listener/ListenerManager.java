package com.didi.unifylogin.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the new login kit's listener registry.
 */
public class ListenerManager {
    private static final List<LoginListeners.LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.LoginOutListener> loginOutListeners = new CopyOnWriteArrayList<>();
    private static LoginListeners.WebViewListener webViewListener;
    private static LoginListeners.LoginBaseActivityDelegate activityDelegate;

    public static List<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static List<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener listener) {
        webViewListener = listener;
    }

    public static LoginListeners.LoginBaseActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }

    public static void setActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
        activityDelegate = delegate;
    }
}
