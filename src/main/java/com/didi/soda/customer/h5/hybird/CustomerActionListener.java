/*
 * Receiver for CustomerHybridModule: coupon and cancelled-order fields parsed from page calls
 * arrive here as strings.
 */
package com.didi.soda.customer.h5.hybird;

public interface CustomerActionListener {

    void onCouponSelected(String couponId, String shopId);

    void onOrderCancelled(String orderId, String status, String statusDesc, String statusSubDesc);

    void onAddressChanged(String latLng, String addressExtendInfo);
}
