/*
 * Declares the view and presenter roles of the pay-method list screen. The presenter loads the
 * list, starts, cancels or polls signing, sets a default method and is released at the end, while
 * the view shows either an empty state or the content for a SignStatus.
 */
package com.didi.payment.paymethod.feature.china.sign.contract;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.didi.payment.paymethod.api.model.SignResult;
import com.didi.payment.paymethod.api.model.SignStatus;

public interface SignContract {

    interface View {

        Context getContext();

        FragmentActivity getActivity();

        void showLoadingDialog(String content);

        void dismissLoadingDialog();

        void showEmptyView();

        void showContentView(SignStatus signStatus);

    }

    interface Presenter {

        void requestPayMethodList();

        void sign(int actionType, int type, int setDefault);

        void sign(int actionType, int type);

        void cancelSign(int actionType, int type);

        void pollSignResult(int actionType, int type);

        void setSignResult(SignResult result);

        void setDefaultPay(int type);

        void release();
    }
}
