package com.didi.payment.thirdpay.qqpay;

/**
 * Description: QQ支付R类
 */
public final class R {
}
