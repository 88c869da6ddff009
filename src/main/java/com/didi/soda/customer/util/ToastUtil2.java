/*
 * Shows short toasts through ToastHelper2. Each public method funnels into showToast, differing
 * only in the icon it passes: success, warning or error drawables, or 0 for plain text.
 */
package com.didi.soda.customer.util;

import android.content.Context;

import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.customer.R;

public final class ToastUtil2 {
    private ToastUtil2() {
    }

    public static void show(Context context, String text) {
        showToast(context, text, 0);
    }

    public static void showToast(Context context, String text, int icon) {
        ToastHelper2.showShortToast(context, text, icon);
    }

    public static void showSuccess(Context context, String text) {
        showToast(context, text, R.drawable.common_icon_toast_success);
    }

    public static void showWarning(Context context, String text) {
        showToast(context, text, R.drawable.common_icon_toast_warning);
    }

    public static void showError(Context context, String text) {
        showToast(context, text, R.drawable.common_icon_toast_error);
    }
}
