package com.didi.payment.creditcard.global.contract;

import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

/**
 * The global add-card page and its presenter: the card is sent encrypted with the server's public key, the
 * sign page (3-D secure) is opened when the server asks for one, and the sign outcome is polled.
 */
public interface CreditCardAddContract {

    interface IView extends CreditCardBaseContract.IView {
        void openCreditCardSignPage(String url, String postData, String backUrl);

        String getSignH5ErrMsg();

        void onSignSuccess(String cardIndex);

        void showOcrConfirmDialog();

        void onOcrVerifyFailure(OCRVerifyInfo verify);

        void onOcrVerifySuccess();
    }

    interface IPresenter {
        void requestPublicKey();

        boolean checkPublicKey();

        void commit(String cardNo, String expiryDate, String cvv, int cardType, int cardOrg, boolean isScanned,
                    String scannedCardNo, SignCardParam param);

        void ocrVerify(String cardNo, String expiryDate, String cvv, int cardType, boolean isScanned,
                       String scannedCardNo, SignCardParam param);

        void pollSignResult();
    }
}
