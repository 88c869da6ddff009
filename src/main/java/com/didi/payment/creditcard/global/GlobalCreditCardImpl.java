/*
 * Implements the global card API by copying the caller's bind settings into a SignCardParam and
 * launching the add-card activity for a result under requestCode; the other two entry points
 * return without doing anything.
 */
package com.didi.payment.creditcard.global;

import android.app.Activity;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.open.DidiGlobalAddCardData;
import com.didi.payment.creditcard.open.DidiGlobalDeleteCardData;
import com.didi.payment.creditcard.open.DidiGlobalVerifyCardData;
import com.didi.payment.creditcard.open.api.IGlobalCreditCardApi;

/**
 * Opens the global card pages. Only the add-card page is in this build; card details and the
 * pending-card check open nothing.
 */
public class GlobalCreditCardImpl implements IGlobalCreditCardApi {

    @Override
    public void startAddCreditCardActivity(Activity activity, int requestCode, DidiGlobalAddCardData.AddCardParam param) {
        // With a null param the activity gets a SignCardParam left at field defaults: bindType 0,
        // not sign-after-order, and a null product line and order, unlike AddCardParam's own
        // default bindType of 5.
        SignCardParam signCardParam = new SignCardParam();
        if (param != null) {
            signCardParam.bindType = param.bindType;
            signCardParam.isSignAfterOrder = param.isSignAfterOrder;
            signCardParam.productLine = param.productLine;
            signCardParam.orderId = param.orderId;
        }
        // apolloName, isSupportOcr and noticeMsg are not set here, so they reach the activity as
        // null or false.
        GlobalCreditCardAddActivity.launch(activity, requestCode, signCardParam);
    }

    @Override
    public void startCreditCardDetailActivity(Activity activity, int requestCode, DidiGlobalDeleteCardData.DeleteCardParam param) {
    }

    @Override
    public void startVerifyBalanceActivity(Activity activity, int requestCode, DidiGlobalVerifyCardData.VerifyCardParam param) {
    }
}
