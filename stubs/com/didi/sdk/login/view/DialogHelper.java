// Stand-in for the maker's common Android SDK: one loading dialog at a time, with cancel and submit callbacks.
package com.didi.sdk.login.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class DialogHelper {
    private static ProgressDialog loading;

    public static class DialogHelperListener {
        public void cancel() {
        }

        public void submit() {
        }
    }

    public static void loadingDialog(Activity activity, String message, boolean cancelable, final DialogHelperListener listener) {
        removeLoadingDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setCancelable(cancelable);
        loading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        loading.show();
    }

    public static void removeLoadingDialog() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
            loading = null;
        }
    }
}
