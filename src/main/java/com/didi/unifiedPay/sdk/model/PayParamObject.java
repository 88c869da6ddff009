package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable set of pay flags and types; the need* values are ints rather than booleans, and
 * signData is a SignObj.
 */
public class PayParamObject implements Serializable {
    public boolean checkPayResultSilent;
    public boolean canUseEntraprisepay;
    public int thirdPayType;
    public int platformPayType;
    public int needSign;
    public SignObj signData;
    public int needInputPwd;
}
