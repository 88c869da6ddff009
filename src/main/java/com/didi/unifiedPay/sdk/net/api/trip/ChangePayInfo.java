/*
 * Request body for changePayInfo; through Helper.createBody its three int fields are always sent,
 * as 0 when unset, and null strings are left out.
 */
package com.didi.unifiedPay.sdk.net.api.trip;

import com.didi.unifiedPay.sdk.net.api.Api;

@Api(name = "changePayInfo")
public class ChangePayInfo {
    public int biz_pay_type;
    public String coupon_id;
    public String user_select;
    public int change_type;
    public String pay_channels;
    public String monthly_card_id;
    public int has_deduction;
    public String out_token;
}
