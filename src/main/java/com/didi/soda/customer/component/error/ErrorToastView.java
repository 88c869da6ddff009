package com.didi.soda.customer.component.error;

import com.didi.soda.customer.util.ToastUtil2;

public class ErrorToastView extends ErrorContract.ErrorViewBase {

    public ErrorToastView() {
    }

    @Override
    public void showError(String msg) {
        // Shows the message as a toast using this view's context.
        ToastUtil2.show(getContext(), msg);
    }
}
