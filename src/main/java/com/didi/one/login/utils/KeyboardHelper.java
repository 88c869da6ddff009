/*
 * Static helpers over InputMethodManager that show, force or hide the soft keyboard. A null
 * context or view makes them return without acting.
 */
package com.didi.one.login.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardHelper {

    public static void showInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // showSoftInput acts on the focused view, so focus is taken first; SHOW_IMPLICIT is a
        // request the system may decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showInputMethodForce(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles rather than shows, so the outcome depends on whether the keyboard is
            // already up; when it is hidden, it is shown with SHOW_FORCED.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window; it need not
            // have focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
