/*
 * DialogFragment that builds a light-themed ProgressDialog showing the message passed to
 * setContent. onCreateDialog reads the message when the dialog is created, so setContent must come
 * first. The cancelable flag is applied to the fragment right away.
 */
package com.didi.one.login.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    private String message;

    public ProgressDialogFragment() {
        super();
    }

    public void setContent(String message, boolean isCancleable) {
        this.message = message;
        setCancelable(isCancleable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(message);
        return progressDialog;
    }
}
