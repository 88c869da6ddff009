/*
 * Sends the upstream SMS the server asks for. First it adds the listener to LoginSmsMgr's list
 * without duplicates, then registers the observer on the SMS provider, then sends. The observer
 * and the listener are unregistered separately once the outcome is known.
 */
package com.didi.one.login.utils;

import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;

/**
 * Sends the upstream login SMS the server asks for and watches its outcome.
 */
public class LoginSmsMgrHelper {

    public static void sendSms(Context context, String number, String content,
                               LoginSmsMgr.SmsObserver observer, LoginSmsMgr.SmsListener listener) {
        if (listener != null && !LoginSmsMgr.listeners.contains(listener)) {
            LoginSmsMgr.listeners.add(listener);
        }
        if (observer != null) {
            // Registered before sending so the provider change caused by this message is seen.
            // Descendants are included, so changes under sub-URIs such as the inbox also arrive.
            context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        }
        // No sent or delivery intents are passed, so the outcome is learned only through the
        // observer.
        SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
    }

    public static void unregisterSmsObserver(Context context, LoginSmsMgr.SmsObserver observer) {
        if (context != null && observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Removing a listener that is not present does nothing.
     */
    public static void unregisterSmsListeners(LoginSmsMgr.SmsListener listener) {
        LoginSmsMgr.listeners.remove(listener);
    }
}
