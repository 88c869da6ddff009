/*
 * Shows a toast through ToastHelper in either plain-info or completion style, first turning a
 * string resource into text and then picking the toast length from the message length.
 */
package com.didi.payment.base.view;

import android.content.Context;
import android.support.annotation.StringRes;

import com.didi.sdk.util.ToastHelper;

public class PayBaseToast {

    public static void showInfo(Context context, @StringRes int msgId) {
        showInfo(context, context.getString(msgId));
        return;
    }

    public static void showInfo(Context context, String msg) {
        // Messages over 20 characters get the long toast, so a 21-character text shows long and a
        // 20-character one short.
        if (msg.length() > 20) {
            ToastHelper.showLongInfo(context, msg);
        } else {
            ToastHelper.showShortInfo(context, msg);
        }
        return;
    }

    public static void showSucc(Context context, @StringRes int msgId) {
        showSucc(context, context.getString(msgId));
        return;
    }

    public static void showSucc(Context context, String msg) {
        if (msg.length() > 20) {
            ToastHelper.showLongCompleted(context, msg);
        } else {
            ToastHelper.showShortCompleted(context, msg);
        }
        return;
    }

}
