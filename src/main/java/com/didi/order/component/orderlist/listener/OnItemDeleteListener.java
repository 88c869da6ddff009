/*
 * Callback reporting whether an item delete succeeded, with a message.
 */
package com.didi.order.component.orderlist.listener;

public interface OnItemDeleteListener {
    void onItemDeleteListener(boolean success, String msg);
}
