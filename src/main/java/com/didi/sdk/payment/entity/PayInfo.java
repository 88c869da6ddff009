package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 支付信息.
 */
public class PayInfo implements Serializable {

    /**
     * 创建支付入参: the channel, coupon and balance choice a payment is created with.
     */
    public static class Pay implements Serializable {
        public int channelId;
        public int useBalance;
        public String couponId;
    }
}
