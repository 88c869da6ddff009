/*
 * Shows a loading indicator with an optional message. Instances come only from newInstance, which
 * fixes the message and cancelable flag up front. onCreate inflates the loading layout and fills
 * its text view only when the message is non-empty. No enter or exit animation is used.
 */
package com.didi.soda.customer.widget.dialog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;
import com.didi.soda.customer.R;

public class CommonLoadingDialog extends Dialog {
    public static final String TAG = "CommonLoadingDialog";
    private String message;


    /**
     * The private constructor forces callers through this factory; DialogManager always passes
     * cancelable as false.
     */
    public static CommonLoadingDialog newInstance(@Nullable String message, boolean cancelable) {
        return new CommonLoadingDialog(message, cancelable);

    }

    private CommonLoadingDialog(@Nullable String message, boolean cancelable) {
        this.message = message;
        setCancelable(cancelable);
    }

    @Override
    @NonNull
    public View onCreate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View layout = inflater.inflate(R.layout.customer_common_dialog_loading, null, false);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = (TextView) layout.findViewById(R.id.tv_msg);
            textView.setText(message);
        }
        return layout;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    @Nullable
    public TransformAnimation getExitAnimation() {
        return null;
    }

    @Override
    @Nullable
    public TransformAnimation getEnterAnimation() {
        return null;
    }
}
