package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable message with one double field, voucherValue, and nothing else.
 */
public class PaySuccessMessage implements Serializable {
    public double voucherValue;
}
