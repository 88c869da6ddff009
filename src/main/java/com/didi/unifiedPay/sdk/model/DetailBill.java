/*
 * Bill detail: deductions, channel lists, pay enable flag and button title; unset arrays stay
 * null.
 */
package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class DetailBill implements Serializable {
    public DeductionInfo[] deductions;
    public ExternalPayChannel[] externalChannels;
    public InternalPayChannel[] internalChannels;
    public int payEnable;
    public String payBtnTitle;
}
