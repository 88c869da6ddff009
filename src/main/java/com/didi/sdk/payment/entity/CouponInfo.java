package com.didi.sdk.payment.entity;

import java.io.Serializable;

/**
 * 券信息.
 */
public class CouponInfo implements Serializable {
    public String dcqId;
}
