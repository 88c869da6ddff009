/*
 * Holds the intent keys and the Serializable Param and Result types for the paypal flow.
 */
package com.didi.sdk.payment;

import java.io.Serializable;

/**
 * Paypal 数据结构
 */
@Deprecated
public class DidiPaypalData implements Serializable {
    public static final String PAYPAL_PARAM = "paypal_param";
    public static final String PAYPAL_RESULT = "paypal_result";

    public static class Param implements Serializable {
    }
    public static class Result implements Serializable {
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;
        /**
         * Starts as FAIL, so a Result whose code is never set reads as failed.
         */
        public int code = FAIL;
        public String message;
    }


}
