/*
 * Exposes the China add-card screen through ICreditCardFeature by passing host, request code and
 * param on to CreditCardActivityRouter.launch.
 */
package com.didi.payment.creditcard.china;

import com.didi.payment.creditcard.china.view.activity.CreditCardActivityRouter;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.payment.creditcard.open.feature.ICreditCardFeature;

public class CreditCardFeatureImpl implements ICreditCardFeature {
    @Override
    public void startCreditCardActivity(Object host, DidiAddCardData.Param param, int requestCode) {
        CreditCardActivityRouter.launch(host, requestCode, param);
    }
}
