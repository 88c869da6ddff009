package com.didi.soda.order.binder.listener;

import com.didi.soda.order.binder.model.OrderCardInfoRvModel;

/**
 * Clicks on the order status card: its menu row and the pay panel.
 */
public interface OrderCardCallback {

    void onCancelClick(OrderCardInfoRvModel.CancelType cancelType);

    void onContactRiderClick();

    void onContactBusinessClick();

    void onContactServiceClick();

    void onShareClick();

    void onCheckDetailClick();

    void onGoPayClick();

    void releaseCountDown();
}
