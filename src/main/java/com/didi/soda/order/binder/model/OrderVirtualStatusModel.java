/*
 * Derives one flag that tells whether an order detail is in the virtual running state.
 */
package com.didi.soda.order.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;

public class OrderVirtualStatusModel implements RecyclerModel {

    //是否是虚拟订单代表的状态，true 代表是虚拟运行状态
    private boolean virtual = false;

    public OrderVirtualStatusModel(OrderDetailInfoEntity entity) {

        if (null == entity) {
            return;
        }

        if (entity.status == 0) {
            // status 为0时 不需要管virtualStatus
            virtual = false;

            return;
        }

        // Only virtualStatus 1 counts as virtual; any other value leaves the flag false, as a null
        // entity does.
        if (entity.virtualStatus == 1) {
            virtual = true;
        } else {
            virtual = false;
        }
    }

    public boolean isVirtual() {
        return virtual;
    }
}
