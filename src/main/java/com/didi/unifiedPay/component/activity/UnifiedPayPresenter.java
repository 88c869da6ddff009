/*
 * Passes the cashier presenter's outcomes to the entrance through ResultListener. A success calls
 * onPaid in place of the superclass handling. A failure runs the superclass handling first and
 * then hands the message on, where it waits until the cashier closes.
 */
package com.didi.unifiedPay.component.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.sdk.internal.PayError;

import global.didi.pay.presenter.GlobalNonTripUnifiedPaymetPresenter;

/**
 * The cashier's presenter for a non-trip order: tells the entrance which result to hand back.
 */
public class UnifiedPayPresenter extends GlobalNonTripUnifiedPaymetPresenter {

    interface ResultListener {
        void onPaid();

        void onPayFailed(String msg);
    }

    private final ResultListener resultListener;

    public UnifiedPayPresenter(Context context, FragmentManager fragmentManager, String orderId,
                               IViewCallback viewCallback, ResultListener resultListener) {
        super(context, fragmentManager, orderId, viewCallback);
        this.resultListener = resultListener;
    }

    @Override
    public void onPaySuccess() {
        // super is not called here; onPaid finishes the entrance with code 1.
        resultListener.onPaid();
    }

    @Override
    protected void onPayFailed(PayError error, String msg) {
        // super runs first, so its own failure handling happens before the entrance records the
        // message.
        super.onPayFailed(error, msg);
        resultListener.onPayFailed(msg);
    }
}
