/*
 * Request body for confirmBill; its constructor sets pay_type, the only field sent.
 */
package com.didi.unifiedPay.sdk.net.api.trip;

import com.didi.unifiedPay.sdk.net.api.Api;

@Api(name = "confirmBill")
public class ConfirmBill {
    public int pay_type;

    public ConfirmBill(int payType) {
        this.pay_type = payType;
    }
}
