/*
 * Request body for prepay; Helper.createBody always sends biz_pay_type and has_deduction as
 * numbers and leaves out each null string field.
 */
package com.didi.unifiedPay.sdk.net.api.trip;

import com.didi.unifiedPay.sdk.net.api.Api;

@Api(name = "prepay")
public class Prepay {
    public int biz_pay_type;
    public String coupon_id;
    public String appid;
    public String monthly_card_id;
    public int has_deduction;
    public String out_token;
    public String app_scheme;
    public String session_id;
    public String pay_channels;
}
