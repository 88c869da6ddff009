/*
 * Serializable pair of a pay status code and the total fee.
 */
package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class BasicPayInfo implements Serializable {
    public int payStatus;
    public double totalFee;
}
