/*
 * Contract for the add-card screen. The presenter declares calls to request the public key, submit
 * the card and poll the sign result, and the view shows the dialogs and the sign page.
 */
package com.didi.payment.creditcard.china.contract;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.didi.payment.creditcard.china.model.AddCardQueryParam;

public interface CreditCardContract {

    interface View {
        void showLoadingDialog(String msg);

        void dismissLoadingDialog();

        /**
         * Receives the sign data, the sign method and the encrypted key needed to open the sign
         * page.
         */
        void openCreditCardSignPage(String sign, String signMethod, String encryptKey);

        void showErrorDialog(String err);

        void onSignSuccess();

        String getSignH5ErrMsg();

        Context getContext();
        FragmentActivity getActivity();
    }

    interface Presenter {
        void addCreditCard(AddCardQueryParam queryParam);

        void requestPublicKey();

        void pollSignResult();
    }
}
