package com.didi.payment.creditcard.open.api;

import android.app.Activity;

import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.DidiGlobalDeleteCardData;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;

/**
 * The global card pages, each opened for a result: add a card, a card's details, verify a pending card.
 */
public interface IGlobalCreditCardApi {

    void startAddCreditCardActivity(Activity activity, int requestCode, DidiGlobalAddCardData.AddCardParam param);

    void startCreditCardDetailActivity(Activity activity, int requestCode, DidiGlobalDeleteCardData.DeleteCardParam param);

    void startVerifyBalanceActivity(Activity activity, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param);
}
