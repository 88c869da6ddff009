/*
 * Shows and hides one progress dialog fragment shared by all callers through static methods.
 * showDialog does nothing for a null activity or while the fragment is already added, and
 * exceptions from showing are printed rather than thrown. Dismissal allows state loss, so it does
 * not throw after the activity's state has been saved.
 */
package com.didi.one.login.view;

import android.support.v4.app.FragmentActivity;

public class LoginProgressDialog {

    private static ProgressDialogFragment progressFragment = new ProgressDialogFragment();

    /**
     * Show progress dialog.
     */
    public static void showDialog(FragmentActivity activity, String message, boolean isCancelable) {
        if (null == activity) {
            return;
        }
        if (!progressFragment.isAdded()) {
            try {
                progressFragment.setContent(message, isCancelable);
                progressFragment.show(activity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissProgressDialogFragmentSafely() {

        if(progressFragment.isAdded()){
            progressFragment.dismissAllowingStateLoss();

        }

    }
}
