/*
 * Builds and shows AlertDialogFragment dialogs of three kinds: a one-button dialog that reports to
 * an OkCallback, a confirm/cancel dialog that reports to a Callback, and a retry/close dialog. The
 * activity and fragment overloads only choose the context and FragmentManager, taking the
 * activity's support manager or the fragment's child manager, and forward to the two core show
 * methods. Every button dismisses its dialog before any callback runs, and with a null callback
 * the buttons just close the dialog.
 */
package com.didi.payment.base.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.didi.payment.base.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class PayChinaDialog {

    /**
     * With a callback the dialog gets the INFO icon and the pay_base_confirm label; without one it
     * gets the WHITECORRECT icon and the pay_base_i_know label, so one method serves both asking
     * and notifying.
     */
    public static void show(Context context, FragmentManager fragmentManager, String msg,
                            final OkCallback callback) {
        AlertDialogFragment dlgFrag = new AlertDialogFragment.Builder(context)
                .setIcon(callback != null ? AlertController.IconType.INFO : AlertController.IconType.WHITECORRECT)
                .setMessage(msg).setPositiveButtonDefault()
                .setPositiveButton(callback != null ? R.string.pay_base_confirm : R.string.pay_base_i_know, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onOk();
                        }
                        return;
                    }
                }).create();
        // Both core show methods use the tag "NormalDialog", so looking the fragment up by that
        // tag does not tell the one-button and two-button kinds apart.
        dlgFrag.show(fragmentManager, "NormalDialog");
        return;
    }

    /**
     * In the two-button variant, confirm calls onOk and cancel calls onCancel, each after
     * dismissing. The default button text is tinted with pay_base_orange.
     */
    public static void show(Context context, FragmentManager fragmentManager, String msg, final Callback callback) {
        AlertDialogFragment dlgFrag = new AlertDialogFragment.Builder(context)
                .setIcon(AlertController.IconType.INFO).setMessage(msg).setPositiveButtonDefault()
                .setDefaultButtonTxtColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_confirm, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onOk();
                        }
                        return;
                    }
                }).setNegativeButton(R.string.pay_base_cancel, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onCancel();
                        }
                        return;
                    }
                }).create();
        dlgFrag.show(fragmentManager, "NormalDialog");
        return;
    }

    public static void show(FragmentActivity activity, String msg) {
        // The cast selects the OkCallback overload; a bare null would match both the OkCallback
        // and the Callback overloads and would not compile.
        show(activity, msg, (OkCallback) null);
        return;
    }

    public static void show(Fragment fragment, String msg) {
        show(fragment, msg, (OkCallback) null);
        return;
    }

    public static void show(FragmentActivity activity, String msg, final OkCallback callback) {
        show(activity, activity.getSupportFragmentManager(), msg, callback);
        return;
    }

    public static void show(Fragment fragment, String msg, final OkCallback callback) {
        // Uses the fragment's child FragmentManager, so the dialog is managed by that fragment
        // rather than by its activity.
        show(fragment.getContext(), fragment.getChildFragmentManager(), msg, callback);
        return;
    }

    public static void show(FragmentActivity activity, String msg, final Callback callback) {
        show(activity, activity.getSupportFragmentManager(), msg, callback);
        return;
    }

    public static void show(Fragment fragment, String msg, final Callback callback) {
        show(fragment.getContext(), fragment.getChildFragmentManager(), msg, callback);
        return;
    }

    /**
     * The retry button calls onOk when a callback is given, and the close button only dismisses.
     * Unlike show, this method has only an activity form and uses the tag "RetryDialog".
     */
    public static void showRetry(FragmentActivity activity, String msg, final OkCallback callback) {
        AlertDialogFragment dlgFrag = new AlertDialogFragment.Builder(activity)
                .setIcon(AlertController.IconType.INFO).setMessage(msg).setPositiveButtonDefault()
                .setDefaultButtonTxtColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_retry, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onOk();
                        }
                        return;
                    }
                }).setNegativeButton(R.string.pay_base_close, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        return;
                    }
                }).create();
        dlgFrag.show(activity.getSupportFragmentManager(), "RetryDialog");
        return;
    }

    /**
     * Listener for the single-button dialogs; onOk runs after the dialog has been dismissed.
     */
    public interface OkCallback {
        void onOk();
    }

    /**
     * Listener for the confirm/cancel dialog; one press calls exactly one of its two methods.
     */
    public interface Callback {
        void onOk();

        void onCancel();
    }

}
