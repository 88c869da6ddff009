package com.didi.soda.order.binder.listener;

import com.didi.soda.order.binder.model.OrderCardInfoRvModel;

/**
 * Description 订单状态卡片的操作回调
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
