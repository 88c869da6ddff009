/*
 * Serializable set of add-card screen settings with defaults; bindType starts at 5, the same value
 * AddCardQueryParam falls back to when bindType is not positive.
 */
package com.didi.payment.creditcard.china.model;

import java.io.Serializable;

public class AddCardActivityParam implements Serializable {

    public String noticeMsg = "";
    public int bindType = 5;
    public boolean isSupportOcr = false;
    public boolean isSupportOcrVerify = false;
    public String orderId = "";
    public String productLine = "";
    public boolean isSignAfterOrder = false;
    public boolean isNeedQueryResult = false;
    public String safeMsg = "";
    public String apolloName = "";

}
