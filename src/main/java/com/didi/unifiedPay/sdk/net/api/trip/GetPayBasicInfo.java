/*
 * Request body with no fields, so Helper.createBody sends only the base params.
 */
package com.didi.unifiedPay.sdk.net.api.trip;

import com.didi.unifiedPay.sdk.net.api.Api;

@Api(name = "getPayBasicInfo")
public class GetPayBasicInfo {

}
