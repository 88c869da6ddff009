package com.didi.sdk.pay.cashier.model;

import java.io.Serializable;

/**
 * A channel's bind page: errNo (0 ok, 101 not logged in) and the page's url.
 */
public class ChannelLinkModel implements Serializable {
    public int errNo;
    public String errMsg;
    public String bindUrl;
}
