/*
 * Stand-in for the common SDK's toast helper (com.didi.sdk.util.ToastHelper): info, error and completed toasts,
 * short or long, from a string or a string resource, shown on the main thread.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showShortInfo(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortInfo(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void showLongInfo(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongInfo(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_LONG);
    }

    public static void showShortError(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortError(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void showLongError(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongError(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_LONG);
    }

    public static void showShortCompleted(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortCompleted(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void showLongCompleted(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongCompleted(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_LONG);
    }

    public static void showLongCompleteMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongCompleteMessage(Context context, int resId) {
        show(context, text(context, resId), Toast.LENGTH_LONG);
    }

    private static String text(Context context, int resId) {
        return context == null ? null : context.getString(resId);
    }

    private static void show(final Context context, final String msg, final int duration) {
        if (context == null || TextUtil.isEmpty(msg)) {
            return;
        }
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
