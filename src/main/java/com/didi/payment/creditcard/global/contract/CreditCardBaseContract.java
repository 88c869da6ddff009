package com.didi.payment.creditcard.global.contract;

import android.app.Activity;
import android.content.Context;

/**
 * What every global credit-card page offers its presenter.
 */
public interface CreditCardBaseContract {

    interface IView {
        Context getContext();

        Activity getActivity();

        void showToast(String msg);

        void showLoadingDialog(String msg);

        void dismissLoadingDialog();
    }
}
