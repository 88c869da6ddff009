package com.didi.sdk.payment.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付信息: the bill's figures in fen (total, coupon and balance deductions, what is left to pay),
 * the texts of the coupon and balance rows and of the pay button, whether a coupon or the balance
 * can be used, and the channels for the rest.
 */
public class PayInfo implements Serializable {
    public long totalAmount;
    public long couponCost;
    public long balanceCost;
    public long payCost;
    public String couponText;
    public String balanceText;
    public String payText;
    public int couponEnable;
    public int balanceEnable;
    public ArrayList<ExtChannelInfo> channels;

    /**
     * 创建支付入参: the channel, coupon and balance choice a payment is created with.
     */
    public static class Pay implements Serializable {
        public int channelId;
        public int useBalance;
        public String couponId;
    }
}
