package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class PayInfo implements Serializable {
    /** 0 failed to load, 1 unpaid, 2 paying, 3 paid, 4 pay failed, 5 paid, 7 closed */
    public int payStatus;
    public String statusMsg;
    public String pay_title;
    public BasicBill billBasic;
    public DetailBill billDetail;
    public ObjectionInfo objectionInfo;
}
