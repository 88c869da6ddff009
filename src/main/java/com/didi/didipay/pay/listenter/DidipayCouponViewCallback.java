/*
 * Callback contract for the coupon view, adding a rule-page request and coupon selection to the
 * inherited close event.
 */
package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayDiscount;

/**
 * 弹窗优惠券选择页面view 回调接口
 */
public interface DidipayCouponViewCallback extends DidipayViewBaseCallback{
    void gotoUseRule();
    void onCouponSelected(DidipayDiscount selectedItem);
}
