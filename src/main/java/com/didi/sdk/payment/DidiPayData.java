package com.didi.sdk.payment;

import java.io.Serializable;

/**
 * 支付数据结构: what the pay page is started with and what it hands back under "payResult".
 */
@Deprecated
public class DidiPayData {

    /**
     * 支付入参, sent as one Serializable extra "payParam"; order is the business order as JSON
     * (its "productLine" picks the page's wording).
     */
    public static class Param implements Serializable {
        public String token;
        public String order;
        public String deviceId;
        public PaymentStrategy paymentStrategy;
    }

    /**
     * The caller's say in how the pay page closes: whether back navigation shows, and whether the
     * page finishes after a successful or another completed payment.
     */
    public interface PaymentStrategy extends Serializable {
        boolean navigationCanBack();

        boolean onPaySuccess();

        boolean onPayComplete();
    }

    /**
     * 支付结果: code 1 means paid.
     */
    public static class Result implements Serializable {
        public int code;
        public String message;
    }
}
