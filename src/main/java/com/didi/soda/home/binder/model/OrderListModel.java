/*
 * Holds the orders to show as one RecyclerModel, built from OrderDetailInfoEntity lists by
 * fromOrderDetails. The model owns its order list and replaces its contents through setOrders,
 * while equals compares only that list, so two models holding matching OrderItem values in the
 * same order are equal.
 */
package com.didi.soda.home.binder.model;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListModel implements RecyclerModel {
    public static final float CARD_HEIGHT = 112.5f;
    /**
     * Never reassigned; setOrders refills this same list, so references returned by getOrders stay
     * current.
     */
    private List<OrderItem> orders = new ArrayList<>();

    public OrderListModel() {
        // Hotpatch stub; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Copies the elements into the owned list, so later changes to the passed list do not affect
     * this model.
     */
    public void setOrders(List<OrderItem> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
    }

    /**
     * Returns the live list, so edits made by the caller change this model and its equals result.
     */
    public List<OrderItem> getOrders() {
        return orders;
    }

    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof OrderListModel
                && orders.equals(((OrderListModel) object).getOrders());
    }

    /**
     * A null or empty list returns null. Each entity becomes one OrderItem in the same order; when
     * shopInfo or deliveryInfo is null, the fields taken from it stay null.
     */
    public static OrderListModel fromOrderDetails(List<OrderDetailInfoEntity> details) {
        if (details == null || details.size() == 0) {
            return null;
        }

        OrderListModel orderListModel = new OrderListModel();
        List<OrderItem> items = new ArrayList<>();
        for (OrderDetailInfoEntity info : details) {
            OrderItem orderItem = new OrderItem();
            orderItem.orderId = info.orderId;

            if (info.shopInfo != null) {
                orderItem.shopName = info.shopInfo.shopName;
                orderItem.shopLogo = info.shopInfo.logoImg;
            }

            orderItem.status = info.status;
            if (info.deliveryInfo != null) {
                orderItem.deliveryDesc = info.deliveryInfo.deliveryDesc;
                orderItem.deliveryTip = info.deliveryInfo.deliveryTip;
            }

            orderItem.statusDesc = info.statusDesc;
            items.add(orderItem);
        }

        orderListModel.setOrders(items);
        return orderListModel;
    }

    public static class OrderItem {
        public String orderId;
        public String shopLogo;
        public String shopName;
        public int status;
        public String deliveryDesc;
        public String statusDesc;
        public String deliveryTip;

        public OrderItem() {
            // Hotpatch stub; never runs.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Compares orderId, status, deliveryDesc, statusDesc and deliveryTip; shopLogo and
         * shopName are ignored, so two items differing only in shop name are equal.
         */
        @Override
        public boolean equals(Object object) {
            if (object != null) {
                OrderItem orderItem = (OrderItem) object;
                boolean deliveryEquals = StringUtils.equalsNullSafe(this.deliveryDesc, orderItem.deliveryDesc);
                boolean statusDescEquals = StringUtils.equalsNullSafe(this.statusDesc, orderItem.statusDesc);
                boolean deliveryTipEquals = StringUtils.equalsNullSafe(this.deliveryTip, orderItem.deliveryTip);

                return this.orderId.equals(orderItem.orderId)
                        && status == orderItem.status
                        && deliveryEquals
                        && statusDescEquals
                        && deliveryTipEquals;
            }
            return false;
        }
    }
}
