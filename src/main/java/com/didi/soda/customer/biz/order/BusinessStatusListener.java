/*
 * Callbacks that BusinessStatusChecker fires for each failing store condition.
 */
package com.didi.soda.customer.biz.order;

public interface BusinessStatusListener {

    void onShopClosed();

    void onBizOffline();

    void onOutOfRange();

}
