/*
 * Contract with two methods, show and dismiss, each taking a DialogFragment;
 * FragmentDialogController implements it.
 */
package com.didi.soda.customer.app;

import android.support.v4.app.DialogFragment;

/**
 * 弹窗统一的弹出和取消弹窗方法
 */
public interface DialogCallback {
    void show(DialogFragment dialogFragment);

    void dismiss(DialogFragment dialogFragment);
}
