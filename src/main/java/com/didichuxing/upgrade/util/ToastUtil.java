/*
 * Shows short or long Android toasts for a caller's context; both static methods differ only in
 * the duration constant passed to Toast.makeText.
 */
package com.didichuxing.upgrade.util;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.didi.hotpatch.Hack;

/**
 * SDK Toast
 */

public class ToastUtil {

    public ToastUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void showShort(Context ctx, CharSequence message) {
        // Null and Application contexts return at once without showing anything, so those callers
        // get no toast and no error.
        if (ctx == null || ctx instanceof Application) {
            return;
        }

        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context ctx, CharSequence message) {
        if (ctx == null || ctx instanceof Application) {
            return;
        }

        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }
}
