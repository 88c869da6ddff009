/*
 * Base activity that gives subclasses Context and FragmentActivity accessors and shows at most one
 * tracked progress dialog at a time.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CreditCardBaseActivity extends FragmentActivity {

    private ProgressDialogFragment progressDialog;

    protected Context getContext() {
        return this;
    }

    protected FragmentActivity getActivity() {
        return this;
    }

    protected void showLoadingDialog(String text) {

        // Any dialog already shown is dismissed first and then replaced by a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(text, true);
        if (!progressDialog.isAdded())
            progressDialog.show(getSupportFragmentManager(), "");

    }

    protected void dismissLoadingDialog() {
        // The reference is kept after dismiss; a later show dismisses it again before replacing
        // it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
