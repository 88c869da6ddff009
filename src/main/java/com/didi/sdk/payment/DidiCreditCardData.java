package com.didi.sdk.payment;

import com.didi.payment.creditcard.open.feature.DidiAddCardData;

import java.io.Serializable;

/**
 * What the card-add page is opened with (Param) and what it returns under "payResult" (Result, code 1 = bound).
 */
public class DidiCreditCardData {

    public static class Param implements Serializable {
        public String token;
        public String deviceId;
        public String suuid;
        public String originId;
        public int bindType;
        public String orderId;
        public String productLine;
        public boolean isSignAfterOrder;
        /** Asks the sign status first: a card already bound opens the bound page instead of the form. */
        public boolean isNeedQueryResult;

        /** The add-card page's param; its requests add the token and device ids from the base params. */
        public DidiAddCardData.Param transform() {
            DidiAddCardData.Param param = new DidiAddCardData.Param();
            param.bindType = bindType;
            return param;
        }
    }

    public static class Result implements Serializable {
        public int code;
    }
}
