/*
 * Reply of getCoupons: the RpcBase status plus the coupon list in data.
 */
package com.didi.sdk.payment.net.entity;

import com.didi.sdk.fastframe.entity.RpcBase;
import com.didi.sdk.payment.entity.CouponInfo;

import java.util.ArrayList;

public class RpcCoupons extends RpcBase {
    public ArrayList<CouponInfo> data;
}
