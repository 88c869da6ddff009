package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class DidipayModel implements Serializable {
    /**
     * Serializable holder of seven public string fields; PrepayInfo carries one in its ddpayModel
     * field.
     */
    public String merchant_id;
    public String nonceStr;
    public String out_trade_no;
    public String prepayid;
    public String sign;
    public String timeStamp;
    public String sign_type;
}
