package com.didi.sdk.pay.cashier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A channel's bind page: errNo (0 ok, 101 not logged in) and the page's url.
 */
public class ChannelLinkModel implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    @SerializedName("bind_url")
    public String bindUrl;
}
