/*
 * Stand-in for the common SDK's ProgressDialogFragment (com.didi.sdk.view.dialog): a support DialogFragment with
 * a spinner and a text; setContent sets the text and whether back cancels it.
 */
package com.didi.sdk.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialogFragment extends DialogFragment {

    private CharSequence content;
    private boolean outsideTouchable;

    public void setContent(CharSequence content, boolean cancelable) {
        this.content = content;
        setCancelable(cancelable);
    }

    public void setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(new ProgressBar(ctx));
        TextView text = new TextView(ctx);
        text.setText(content);
        root.addView(text);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(outsideTouchable && isCancelable());
        }
        return root;
    }
}
