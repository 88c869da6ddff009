/*
 * Hides or shows the soft keyboard through the system InputMethodManager, and returns whatever
 * boolean that manager reports.
 */
package com.didi.soda.customer.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static boolean hideKeyboard(@Nullable Context context, View v) {
        // Only an Activity can report a focused view, so any other context returns false without
        // touching the keyboard.
        if (context == null || !(context instanceof Activity)) {
            return false;
        }

        // 优先使用当前获得焦点的 View
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            v = view;
        }

        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        return false;
    }

    public static boolean showKeyboard(@Nullable Context context, View v) {
        if (context == null) {
            return false;
        }

        // Focus is requested first so the input method has a target; v must be non-null here
        // because it is dereferenced without a check.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
}
