/*
 * Stand-in for the common SDK's MVP framework progress dialog (com.didi.sdk.fastframe.view.dialog): the SDK's
 * progress dialog with a listener for back-cancel.
 */
package com.didi.sdk.fastframe.view.dialog;

import android.content.DialogInterface;

public class ProgressDialogFragment extends com.didi.sdk.view.dialog.ProgressDialogFragment {

    private DialogInterface.OnCancelListener mCancelListener;

    public void setmCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
