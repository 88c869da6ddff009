package com.didi.sdk.pay.sign.model;

/**
 * A channel's sign as the sign pages show it: the pay-method sign info, with the detail text a
 * page sets for its own rows.
 */
public class SignInfo extends com.didi.payment.paymethod.api.model.SignInfo {
    public String detailInfo;
}
