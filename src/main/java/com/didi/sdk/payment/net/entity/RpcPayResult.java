/*
 * Reply of queryPay: the status plus the PayResultInfo in data.
 */
package com.didi.sdk.payment.net.entity;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.payment.entity.PayResultInfo;

public class RpcPayResult extends RpcBase {
    public PayResultInfo data;
}
