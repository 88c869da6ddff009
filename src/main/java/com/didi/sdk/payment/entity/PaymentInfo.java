/*
 * Parsed from the server's reply: payVO supplies the figures and channel list, and calcVO holds
 * the current choices of channel, balance flag and coupon id. The setters change calcVO in place.
 * buildPayCalculate and getPay copy those choices into new objects for the calculate and
 * create-pay calls, and setPayCalculateInfo replaces both parts with the server's answer. The
 * amount getters read payVO and format through AmountUtil.fenToYuan.
 */
package com.didi.sdk.payment.entity;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.fastframe.util.AmountUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付页信息: the driver, the bill's detail lines, the coupon in use, the figures (payVO) and the
 * choices they were calculated for (calcVO). The page changes a choice here first and asks for a
 * calculation; a failed calculation puts the channel (resoreBackupChannel) or the balance
 * (changeUseBalance again) back.
 */
public class PaymentInfo implements Serializable {
    public DriverInfo driverInfo;
    public ArrayList<DriverInfo.PayDetail> payDetail;
    public CouponVO couponVO;
    public PayInfo payVO;
    public CalculationInfo calcVO;

    /**
     * -1 means nothing to restore. setPayChannel stores the previous channel here, and
     * resoreBackupChannel or setPayCalculateInfo set it back to -1.
     */
    private int backupChannelId = -1;

    /**
     * 当前使用的券.
     */
    public static class CouponVO implements Serializable {
        public String dcqId;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public ArrayList<DriverInfo.PayDetail> getPayDetailList() {
        return payDetail;
    }

    /**
     * Returns a new PayInfo without storing it, so readers get PayInfo's defaults until figures
     * arrive. calc() instead keeps the object it creates, so choices written to it persist.
     */
    private PayInfo pay() {
        return payVO != null ? payVO : new PayInfo();
    }

    private CalculationInfo calc() {
        if (calcVO == null) {
            calcVO = new CalculationInfo();
        }
        return calcVO;
    }

    public ArrayList<ExtChannelInfo> getChannelList() {
        return pay().channels;
    }

    public int getSelectChannelId() {
        return calc().channelId;
    }

    /**
     * A null channel changes nothing. Only one step is kept: choosing A, then B, then C before any
     * calculation leaves B as the backup.
     */
    public void setPayChannel(ExtChannelInfo channel) {
        if (channel != null) {
            backupChannelId = calc().channelId;
            calc().channelId = channel.channelId;
        }
    }

    /**
     * Restores at most once, because the backup goes back to -1 and a second call then does
     * nothing.
     */
    public void resoreBackupChannel() {
        if (backupChannelId != -1) {
            calc().channelId = backupChannelId;
            backupChannelId = -1;
        }
    }

    /**
     * Maps 1 to 0 and any other value, 0 or not, to 1. Calling it twice restores an original 0 or
     * 1.
     */
    public void changeUseBalance() {
        calc().useBalance = calc().useBalance == 1 ? 0 : 1;
    }

    /**
     * The coupon list's first row (no id) means no coupon.
     */
    public void setCouponInfo(Context context, CouponInfo coupon) {
        // coupon must not be null. A null or empty id clears couponVO, and that id is still copied
        // into calcVO, so the next calculation goes out without a coupon.
        if (TextUtils.isEmpty(coupon.couponId)) {
            couponVO = null;
        } else {
            couponVO = new CouponVO();
            couponVO.dcqId = coupon.couponId;
        }
        calc().couponId = coupon.couponId;
    }

    /**
     * A snapshot: setters called while the request is in flight do not change what was sent.
     */
    public CalculationInfo buildPayCalculate() {
        CalculationInfo info = new CalculationInfo();
        info.channelId = calc().channelId;
        info.useBalance = calc().useBalance;
        info.couponId = calc().couponId;
        return info;
    }

    /**
     * info must not be null. If its payVO or calcVO is null, pay() and calc() fall back as usual.
     * The backup is dropped because the server has now accepted the current choices.
     */
    public void setPayCalculateInfo(PayCalculateInfo info) {
        payVO = info.payVO;
        calcVO = info.calcVO;
        backupChannelId = -1;
    }

    /**
     * Carries the same three choices as buildPayCalculate, but in the shape createPay serialises.
     */
    public PayInfo.Pay getPay() {
        PayInfo.Pay pay = new PayInfo.Pay();
        pay.channelId = calc().channelId;
        pay.useBalance = calc().useBalance;
        pay.couponId = calc().couponId;
        return pay;
    }

    public long getPayCost() {
        return pay().payCost;
    }

    public String getPayAmount() {
        return AmountUtil.fenToYuan(pay().payCost);
    }

    public String getTotalAmount() {
        return AmountUtil.fenToYuan(pay().totalAmount);
    }

    public String getPayText() {
        return pay().payText;
    }

    public String getCouponText() {
        return pay().couponText;
    }

    public String getCouponCostAmount() {
        return AmountUtil.fenToYuan(pay().couponCost);
    }

    /**
     * True only for a cost above zero; zero or a negative cost reads false.
     */
    public boolean couponPositive() {
        return pay().couponCost > 0;
    }

    /**
     * Reads couponVO, not calcVO.couponId. After setPayCalculateInfo the two can disagree.
     */
    public boolean isCouponUsed() {
        return couponVO != null && !TextUtils.isEmpty(couponVO.dcqId);
    }

    public boolean isCouponEnable() {
        return pay().couponEnable == 1;
    }

    public String getBalanceText() {
        return pay().balanceText;
    }

    public String getBalanceCostAmount() {
        return AmountUtil.fenToYuan(pay().balanceCost);
    }

    public boolean balancePositive() {
        return pay().balanceCost > 0;
    }

    /**
     * This is the user's choice in calcVO. Whether the server allows the balance comes from
     * isBalanceEnbable, which reads payVO.
     */
    public boolean isBalanceChecked() {
        return calc().useBalance == 1;
    }

    public boolean isBalanceEnbable() {
        return pay().balanceEnable == 1;
    }

    /**
     * The total's row opens on its detail lines when there are any.
     */
    public boolean expandListView() {
        return payDetail != null && !payDetail.isEmpty();
    }
}
