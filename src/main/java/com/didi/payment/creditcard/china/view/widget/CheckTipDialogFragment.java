/*
 * Shows a one-button help dialog for a card field and reports to an optional callback around it:
 * beforeShow runs before the dialog is built, and afterDismiss runs once it closes, however it
 * closes.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.didi.payment.creditcard.R;

/**
 * Help for the add-card fields: type 3 explains the expiry date, 2 the CID, 1 the CVV.
 */
public class CheckTipDialogFragment {

    private final Activity activity;

    public CheckTipDialogFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any type other than 3 or 2, such as 0 or 1, falls through to the CVV text.
     */
    public void show(int type, final DialogCallback callback) {
        int message;
        if (type == 3) {
            message = R.string.one_payment_creditcard_tip_date;
        } else if (type == 2) {
            message = R.string.one_payment_creditcard_tip_cid;
        } else {
            message = R.string.one_payment_creditcard_tip_cvv;
        }
        if (callback != null) {
            callback.beforeShow();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.one_payment_creditcard_tip_ok, null)
                .create();
        // The OK button has no listener of its own but still dismisses the dialog, so this
        // listener runs for OK, back and outside taps alike.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.afterDismiss();
                }
            }
        });
        dialog.show();
    }

    public interface DialogCallback {
        void beforeShow();

        void afterDismiss();
    }
}
