package com.didi.unifiedPay.component.model;

import java.io.Serializable;

/**
 * What a cashier outside trips is opened with: business id, the outside order's token and the WeChat app id.
 */
public class PayParam implements Serializable {
    public int bid;
    public String outToken;
    public String wxAppId;
}
