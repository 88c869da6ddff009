package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable holder of five public string fields, carried in PrepayInfo as qqParams.
 */
public class QQPayModel implements Serializable {
    public String appId;
    public String tokenId;
    public String bargainorId;
    public String sign;
    public String nonce;
}
