/*
 * Stand-in for the common SDK's AlertDialogFragment (com.didi.sdk.view.dialog): a support DialogFragment built by
 * a Builder (icon, title, message, positive/negative buttons with click listeners, cancel listener, cancelable),
 * laid out in code.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onClick(AlertDialogFragment fragment, View view);
    }

    public interface OnCancelListener {
        void onCancel(AlertDialogFragment fragment);
    }

    private Context context;
    private Drawable icon;
    private boolean iconVisible = true;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnCancelListener cancelListener;
    private boolean positiveDefault;
    private boolean closeVisible;
    private int defaultButtonTxtColor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (icon != null && iconVisible) {
            ImageView iv = new ImageView(ctx);
            iv.setImageDrawable(icon);
            root.addView(iv);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(ctx);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView tv = new TextView(ctx);
            tv.setText(message);
            tv.setGravity(Gravity.CENTER);
            root.addView(tv);
        }
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negativeText != null) {
            buttons.addView(button(ctx, negativeText, negativeListener, !positiveDefault));
        }
        if (positiveText != null) {
            buttons.addView(button(ctx, positiveText, positiveListener, positiveDefault));
        }
        root.addView(buttons);
        return root;
    }

    private Button button(Context ctx, CharSequence text, final OnClickListener listener, boolean isDefault) {
        Button b = new Button(ctx);
        b.setText(text);
        if (isDefault && defaultButtonTxtColor != 0) {
            b.setTextColor(ctx.getResources().getColor(defaultButtonTxtColor));
        }
        b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialogFragment.this, v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        return b;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public static class Builder {

        private final AlertDialogFragment fragment = new AlertDialogFragment();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            fragment.context = context;
        }

        public Builder setIcon(AlertController.IconType type) {
            return setIcon(type.drawable);
        }

        public Builder setIcon(int resId) {
            fragment.icon = context.getResources().getDrawable(resId);
            return this;
        }

        public Builder setIcon(Drawable drawable) {
            fragment.icon = drawable;
            return this;
        }

        public Builder setIconVisible(boolean visible) {
            fragment.iconVisible = visible;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            fragment.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(context.getString(resId));
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            fragment.positiveText = text;
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            fragment.negativeText = text;
            fragment.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setPositiveButtonDefault() {
            fragment.positiveDefault = true;
            return this;
        }

        public Builder setNegativeButtonDefault() {
            fragment.positiveDefault = false;
            return this;
        }

        public Builder setDefaultButtonTxtColor(int colorRes) {
            fragment.defaultButtonTxtColor = colorRes;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            fragment.closeVisible = visible;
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

        public AlertDialogFragment create() {
            return fragment;
        }
    }
}
