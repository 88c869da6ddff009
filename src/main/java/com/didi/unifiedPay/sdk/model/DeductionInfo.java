/*
 * One deduction on a bill; PayInfoManager.getVoucherInfo takes the first one with type 1 as the
 * voucher.
 */
package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class DeductionInfo implements Serializable {
    /** 1 coupon, 5 monthly card, 6 other deduction */
    public int type;
    public int status;
    public String name;
    public double cost;
    public String deduction;
    public String couponId;
    public String deduction_id;
    public String url;
}
