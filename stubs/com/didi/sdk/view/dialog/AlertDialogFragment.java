// Stand-in for the maker's common Android SDK: an alert dialog fragment built with a Builder (icon, title, message, positive and
// negative buttons, cancel listener).
package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

public class AlertDialogFragment extends DialogFragment {
    private CharSequence title;
    private CharSequence message;
    private int iconRes;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnCancelListener cancelListener;

    public interface OnClickListener {
        void onClick(AlertDialogFragment fragment, View which);
    }

    public interface OnCancelListener {
        void onCancel(AlertDialogFragment fragment);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, click(positiveListener, DialogInterface.BUTTON_POSITIVE));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, click(negativeListener, DialogInterface.BUTTON_NEGATIVE));
        }
        return builder.create();
    }

    private DialogInterface.OnClickListener click(final OnClickListener listener, final int button) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(AlertDialogFragment.this, ((AlertDialog) dialog).getButton(button));
                }
            }
        };
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    public static class Builder {
        private final AlertDialogFragment fragment = new AlertDialogFragment();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int iconRes) {
            fragment.iconRes = iconRes;
            return this;
        }

        public Builder setIcon(AlertController.IconType type) {
            fragment.iconRes = type == AlertController.IconType.RIGHT ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.ic_dialog_info;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            fragment.cancelListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            fragment.positiveText = text;
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            fragment.negativeText = text;
            fragment.negativeListener = listener;
            return this;
        }

        /** The positive button is the default action. */
        public Builder setPositiveButtonDefault() {
            return this;
        }

        public AlertDialogFragment create() {
            return fragment;
        }
    }
}
