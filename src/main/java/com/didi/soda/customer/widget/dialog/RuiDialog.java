/*
 * Wraps an RUICenterAlert view as a non-cancelable dialog. The alert is created in the
 * constructor, so the setters can pass props, content style, button type and action listener to it
 * before onCreate runs. onCreate only centers the alert at wrap-content size and returns it.
 * onDestroy detaches the action listener and drops the context. Both enter and exit use a fade.
 */
package com.didi.soda.customer.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.FadeTransformAnimation;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;

import rui.RUICenterAlert;
import rui.action.RUIActionListener;
import rui.prop.RUIProps;

/**
 * rui协议弹窗
 */
public class RuiDialog extends Dialog{

    private Context context;
    private RUICenterAlert contentView;

    public RuiDialog(Context context) {
        this.context = context;
        // Created now so the configuration setters have a target before onCreate runs.
        contentView = new RUICenterAlert(context);
        setCancelable(false);
    }

    @Override
    @NonNull
    public View onCreate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Wrap-content in both directions and centered in the dialog container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        contentView.setLayoutParams(lp);
        return contentView;
    }

    public void setActionListener(RUIActionListener actionListener) {
        contentView.setActionListener(actionListener);
    }

    public void updateProps(RUIProps ruiModel) {
        contentView.updateProps(ruiModel);
    }

    public void setContentStyle(int contentStyle) {
        contentView.setContentStyle(contentStyle);
    }

    public void setButtonType(int buttonType) {
        contentView.setButtonType(buttonType);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDestroy() {
        // Clears the listener so the alert no longer calls back once the dialog is destroyed.
        contentView.setActionListener(null);
        context = null;
    }

    @Override
    @Nullable
    public TransformAnimation getEnterAnimation() {
        return new FadeTransformAnimation();
    }

    @Override
    @Nullable
    public TransformAnimation getExitAnimation() {
        return new FadeTransformAnimation();
    }
}
