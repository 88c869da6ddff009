package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * What the global add-card page is opened with.
 */
public class DidiGlobalAddCardData {

    public static class AddCardParam implements Serializable {
        public int bindType = 5;
        public boolean isSignAfterOrder;
        public String productLine = "";
        public String orderId = "";
    }
}
