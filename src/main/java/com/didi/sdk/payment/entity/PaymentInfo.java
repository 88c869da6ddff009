package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 支付页信息.
 */
public class PaymentInfo implements Serializable {
}
