/*
 * Callback that the order-detail card invokes with the tapped shop's business id.
 */
package com.didi.soda.order.binder.listener;

/**
 * Description 点击商家
 */

public interface BusinessClickListener {
    public void onBusinessClick(String id);
}
