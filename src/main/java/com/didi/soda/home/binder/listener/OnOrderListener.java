/*
 * Callback for an OrderListModel.OrderItem being selected or being removed.
 */
package com.didi.soda.home.binder.listener;

import com.didi.soda.home.binder.model.OrderListModel;

public interface OnOrderListener {
    void onOrderSelected(OrderListModel.OrderItem order);

    void onOrderRemoved(OrderListModel.OrderItem order);
}
