package com.didi.sdk.payment.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 计价入参: the user's choices a payment is calculated for. The server echoes it as calcVO, and
 * a reply counts only for the choices it was asked for, so two infos are equal when their choices
 * are.
 */
public class CalculationInfo implements Serializable {

    /**
     * Which choice a calculation was asked for.
     */
    public enum CalculationType {
        BALANCE, CHANNEL, DISCOUNT
    }

    public int channelId;
    public int useBalance;
    public String couponId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalculationInfo)) {
            return false;
        }
        CalculationInfo other = (CalculationInfo) o;
        return channelId == other.channelId && useBalance == other.useBalance
                && TextUtils.equals(couponId, other.couponId);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * channelId + useBalance) + (couponId == null ? 0 : couponId.hashCode());
    }
}
