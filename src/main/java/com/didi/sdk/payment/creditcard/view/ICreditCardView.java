package com.didi.sdk.payment.creditcard.view;

import com.didi.sdk.fastframe.view.IView;

@Deprecated
public interface ICreditCardView extends IView {

    /**
     * The card's 3-D secure page: url loaded with postData posted, backUrl the page it returns to.
     */
    void start3dPage(String url, String postData, String backUrl);

    void onSuccess();

    /**
     * A one-button dialog.
     */
    void showDialog(String title, String message, String buttonMessage);
}
