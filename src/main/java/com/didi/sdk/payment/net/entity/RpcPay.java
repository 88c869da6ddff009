/*
 * Reply of payCalculate: the status plus the recalculated PayCalculateInfo.
 */
package com.didi.sdk.payment.net.entity;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.payment.entity.PayCalculateInfo;

public class RpcPay extends RpcBase {
    public PayCalculateInfo data;
}
