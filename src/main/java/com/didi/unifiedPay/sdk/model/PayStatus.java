package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class PayStatus implements Serializable {
    /** same codes as PayInfo.payStatus */
    public int payStatus;
    public String statusMsg;
}
