package com.didi.payment.creditcard.global.model;

import java.io.Serializable;

/**
 * What the caller of the global add-card page asks for: the card-bin toggle, whether card scanning may be
 * offered, the notice to show, and how the card is bound (bind type, product line, order).
 */
public class SignCardParam implements Serializable {
    public String apolloName;
    public boolean isSupportOcr;
    public String noticeMsg;
    public int bindType;
    public boolean isSignAfterOrder;
    public String productLine;
    public String orderId;
}
