package com.didi.unifiedPay.sdk.internal;

import com.didi.unifiedPay.sdk.model.PrepayInfo;

/**
 * A channel the server pays itself (balance, enterprise, signed withhold): after prepay only the result is asked.
 */
public class InnerPayMethod extends PayMethod {

    @Override
    protected <T> boolean checkDataValid(T data) {
        return data != null;
    }

    @Override
    protected <T> boolean checkPaySupport(T data) {
        return true;
    }

    @Override
    public boolean onPay(PrepayInfo prepayInfo) {
        if (super.onPay(prepayInfo)) {
            initPayResultCheckAlarm();
            return true;
        }
        return false;
    }
}
