/*
 * Contract for the card-sign presenter: sign takes the card's number, cvv and holder, the two
 * querySignResult overloads ask for the outcome, and onDestroy is called when the page goes away.
 */
package com.didi.sdk.payment.creditcard.presenter;

import com.didi.sdk.fastframe.presenter.IPresenter;
import com.didi.sdk.payment.DidiCreditCardData;

@Deprecated
public interface ICreditCardPresenter extends IPresenter {

    void sign(DidiCreditCardData.Param param, String bankCardId, String cvv, String cardholder);

    void querySignResult(DidiCreditCardData.Param param, int count, long pollInterval, int pollTimes, int queryTimes);

    void querySignResult(DidiCreditCardData.Param param, String pendingParam, String errorMessage);

    void onDestroy();
}
