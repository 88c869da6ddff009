package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 支付结果查询.
 */
public class PayResultInfo implements Serializable {
}
