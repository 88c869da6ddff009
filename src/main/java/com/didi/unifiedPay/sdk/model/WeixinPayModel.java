package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable holder of seven public string fields, carried in PrepayInfo as weixinParams;
 * timestamp is kept as text.
 */
public class WeixinPayModel implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timestamp;
    public String packageName;
    public String sign;
}
