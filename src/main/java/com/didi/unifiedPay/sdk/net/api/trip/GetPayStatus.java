/*
 * Request body for getPayStatus; out_token is sent only when it is not null.
 */
package com.didi.unifiedPay.sdk.net.api.trip;

import com.didi.unifiedPay.sdk.net.api.Api;

@Api(name = "getPayStatus")
public class GetPayStatus {
    public String out_token;
}
