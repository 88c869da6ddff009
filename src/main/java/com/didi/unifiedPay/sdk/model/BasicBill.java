/*
 * Bill summary: total as a number and as text, two descriptions, and actions; actionTypes starts
 * empty, not null.
 */
package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class BasicBill implements Serializable {
    public double totalFee;
    public String totalFeeText;
    public String leftDes;
    public String rightDes;
    public ActionType[] actionTypes = new ActionType[0];
}
