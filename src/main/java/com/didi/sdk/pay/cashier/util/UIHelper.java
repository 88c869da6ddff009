package com.didi.sdk.pay.cashier.util;

import android.app.Activity;
import android.app.AlertDialog;

public class UIHelper {

    /**
     * A message with a single button that only closes the dialog.
     */
    public static void showOneButtonDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
