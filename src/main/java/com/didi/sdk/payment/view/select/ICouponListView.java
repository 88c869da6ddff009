/*
 * Declares the coupon list screen's calls: replace or append coupons, end a refresh or a load, and
 * mark the chosen coupon.
 */
package com.didi.sdk.payment.view.select;

import com.didi.sdk.fastframe.view.IView;
import com.didi.sdk.payment.entity.CouponInfo;

import java.util.List;

@Deprecated
public interface ICouponListView extends IView {

    void setCouponList(List<CouponInfo> list);

    void addCouponList(List<CouponInfo> list);

    void refreshComplete();

    void loadComplete();

    void selectedCoupon(CouponInfo coupon);
}
