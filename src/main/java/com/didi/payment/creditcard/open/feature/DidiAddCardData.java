package com.didi.payment.creditcard.open.feature;

import java.io.Serializable;

/**
 * What the add-card page is opened with.
 */
public class DidiAddCardData {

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
        public String apolloName = "";
    }
}
