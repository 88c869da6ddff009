/*
 * Shows error messages as toasts through ToastUtil2, using the view's context, instead of drawing
 * them inside a layout.
 */
package com.didi.soda.customer.component.error;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.soda.customer.util.ToastUtil2;

public class ErrorToastView extends ErrorContract.ErrorViewBase {

    public ErrorToastView() {
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // No layout of its own.
        return null;
    }

    @Override
    public void showError(String msg) {
        ToastUtil2.show(getContext(), msg);
    }
}
