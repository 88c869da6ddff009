/*
 * Reply of getPaymentInfo: the status plus the PaymentInfo behind the pay page.
 */
package com.didi.sdk.payment.net.entity;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.payment.entity.PaymentInfo;

public class RpcPayment extends RpcBase {
    public PaymentInfo data;
}
