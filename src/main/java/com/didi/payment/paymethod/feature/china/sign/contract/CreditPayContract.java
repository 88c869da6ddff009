/*
 * Pairs a view and a presenter for a single signing flow: the presenter runs sign, drives the
 * view's loading dialog, reports the outcome through onSignResult and keeps the last server
 * SignResult for getSignResult.
 */
package com.didi.payment.paymethod.feature.china.sign.contract;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.didi.payment.paymethod.api.model.SignResult;

public interface CreditPayContract {

    interface View {

        Context getContext();

        FragmentActivity getActivity();

        void showLoadingDialog(String content);

        void dismissLoadingDialog();

        void onSignResult(int code);

        void onNetworkError();

    }

    interface Presenter {

        void sign(int actionType, int type);

        SignResult getSignResult();
    }
}
