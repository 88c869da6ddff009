/*
 * One coupon on a bill, with id, name, amount and a selected code compared against
 * SELECTED_RECOMMEND or SELECTED_PICKING. The two isSelectNoneCoupon methods apply the same test
 * to this coupon's id or to a raw id.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class CouponInfoEntity implements IEntity {

    public static final int SELECTED_RECOMMEND = 0;
    public static final int SELECTED_PICKING = 1;
    public String couponId;
    public String couponName;

    /**
     * Gson reads couponAmount into this field.
     */
    @SerializedName("couponAmount")
    public long couponPrice;

    public int selected;

    public CouponInfoEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * True only when couponId is the string "-1". Calling equals on the literal makes a null id
     * give false instead of throwing.
     */
    public boolean isSelectNoneCoupon() {
        return "-1".equals(couponId);
    }

    public static boolean isSelectNoneCoupon(String couponId) {
        return "-1".equals(couponId);
    }

    @Override
    public String toString() {
        return "{" +
                "couponId:" + couponId +
                ",couponName:" + couponName +
                ",couponPrice:" + couponPrice +
                "}";
    }
}
