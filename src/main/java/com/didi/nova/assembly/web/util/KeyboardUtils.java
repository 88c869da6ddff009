/*
 * Shows and hides the soft keyboard through InputMethodManager, returning that service's result or
 * false when there is no usable context or view.
 */
package com.didi.nova.assembly.web.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.didi.hotpatch.Hack;

public class KeyboardUtils {

    public KeyboardUtils() {
        // 热补丁占位引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static boolean hideKeyboard(@Nullable Context context, View v) {
        // An Activity is required because hiding uses its currently focused view; the instanceof
        // check also rejects null.
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // The focused view is preferred, and the passed view is used only when nothing has focus.
        v = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : v;
        return v != null && ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static boolean showKeyboard(@Nullable Context context, final View v) {
        if (context == null) {
            return false;
        } else {
            // Focus is requested first so that the keyboard attaches to v; SHOW_FORCED keeps it
            // open until it is hidden explicitly.
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

}
