/*
 * Defines the prepay result codes, the prepay_param key and the Serializable Param, whose fields
 * are copied into separate intent extras.
 */
package com.didi.sdk.payment;

import java.io.Serializable;

/**
 * 预支付数据结构
 */
@Deprecated
public class DidiPrepayData {
    /**
     * 支付成功
     */
    public final static int PAY_SUCCESS = 0;
    /**
     * 支付失败
     */
    public final static int PAY_FAIL = 1;

    public final static String PREPAY_PARAM = "prepay_param";


    /**
     * 预支付入参
     */
    public static class Param implements Serializable {
        public String token;
        public int businessId;
        public int cardType;
        public String tag;
        public String comboType;
        /**
         * Sent as a float extra, so it must be read back with a float getter.
         */
        public float sum;
    }
}
