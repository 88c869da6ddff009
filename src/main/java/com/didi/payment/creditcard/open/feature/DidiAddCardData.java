package com.didi.payment.creditcard.open.feature;

import java.io.Serializable;

/**
 * What the add-card page is opened with.
 */
public class DidiAddCardData {

    /**
     * The toggle whose experiment param "bin" lists the card BINs the add-card page accepts (ChinaCardBinRule); while
     * no toggle of this name is on, the page accepts no card.
     */
    public static final String CARD_BIN_TOGGLE = "pay_creditcard_china_bin";

    public static class Param implements Serializable {
        public String noticeMsg = "";
        public int bindType = 5;
        public boolean isSupportOcr;
        public boolean isSupportOcrVerify;
        public String orderId = "";
        public String productLine = "";
        public boolean isSignAfterOrder;
        public boolean isNeedQueryResult;
        public String safeMsg = "";
        public String apolloName = CARD_BIN_TOGGLE;
    }
}
