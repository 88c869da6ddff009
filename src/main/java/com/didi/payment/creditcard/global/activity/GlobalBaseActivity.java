/*
 * Base screen for the credit card pages. It applies a fixed theme and a light status bar before
 * the activity is created, and plays slide animations when the screen opens and closes. It also
 * implements the view contract's context, toast and loading-dialog callbacks, so presenters can
 * drive the UI through the interface alone.
 */
package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.hotpatch.Hack;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.contract.CreditCardBaseContract;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public abstract class GlobalBaseActivity extends FragmentActivity implements CreditCardBaseContract.IView {

    /**
     * Holds the progress dialog most recently shown, so dismissLoadingDialog can close it; each
     * showLoadingDialog call replaces it with a new instance.
     */
    private ProgressDialogFragment loadingDialog;

    public GlobalBaseActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is already set when the window and its views are
        // built.
        applyTheme();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_right, R.anim.one_payment_creditcard_out_to_left);
    }

    private void applyTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this,true,getResources().getColor(R.color.white));
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.one_payment_creditcard_in_from_left, R.anim.one_payment_creditcard_out_to_right);
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        if (msg == null) msg = "";
        // Message length picks the toast duration: a 31-character message gets a long toast and a
        // 30-character one a short toast. Null was turned into an empty string just above, so
        // length() cannot throw.
        if (msg.length() > 30) {
            ToastHelper.showLongInfo(this, msg);
        } else {
            ToastHelper.showShortInfo(this, msg);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Closing any earlier dialog first means a second call does not leave an older dialog on
        // screen that loadingDialog no longer references.
        dismissLoadingDialog();
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(msg, true);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
