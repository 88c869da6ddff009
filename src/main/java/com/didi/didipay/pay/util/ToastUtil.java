/*
 * Thin static wrappers around Toast.makeText. Every overload first resolves its text from a string
 * resource, a plain CharSequence, or a format string run through String.format with its arguments.
 * Each then funnels into the (Context, CharSequence, int) form, which uses Toast.LENGTH_SHORT
 * whenever no duration is passed.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, @StringRes int resId) {
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Java picks the non-varargs overload first, so show(ctx, resId, Toast.LENGTH_LONG) lands here
     * and treats the int as a duration, not as a format argument.
     */
    public static void show(Context context, @StringRes int resId, int duration) {
        show(context, context.getResources().getText(resId), duration);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, @StringRes int resId, Object... args) {
        show(context, String.format(context.getResources()
                .getString(resId), args), Toast.LENGTH_SHORT);
    }

    /**
     * A bare String with no arguments resolves to the CharSequence overload instead, so it is
     * shown as is and no formatting is applied.
     */
    public static void show(Context context, String format, Object... args) {
        show(context, String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int resId, int duration, Object... args) {
        show(context, String.format(context.getResources()
                .getString(resId), args), duration);
    }

    public static void show(Context context, String format, int duration, Object... args) {
        show(context, String.format(format, args), duration);
    }

}
