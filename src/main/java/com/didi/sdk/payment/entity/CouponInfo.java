package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 券信息: couponType 3 a fixed amount (amount, fen), 100 a discount (discount, e.g. 85 for 8.5),
 * 103 a fixed amount shown as vAmount (fen). expireTime is "yyyy-MM-dd HH:mm:ss".
 */
public class CouponInfo implements Serializable {
    public String couponId;
    public String name;
    public String remark;
    public String expireTime;
    public String validLogoUrl;
    public String textColor;
    public int couponType;
    public long amount;
    public int discount;
    public long vAmount;

    public String getTextColor() {
        return textColor;
    }
}
