/*
 * Request body for getPayInfo; page_type is always sent, out_token only when set.
 */
package com.didi.unifiedPay.sdk.net.api.trip;

import com.didi.unifiedPay.sdk.net.api.Api;

@Api(name = "getPayInfo")
public class GetPayInfo {
    public int page_type;
    public String out_token;
}
