/*
 * Declares the order component. It has setters and removers for held orders and a lookup of one
 * order's detail by id. It has a subscription that delivers orders as a Resource2-wrapped
 * BoundedQueue and a server fetch reported to an OrderListener. It also has cancel and status
 * updates, and add and remove pairs for ResultCallback2 and BatchOrderListener.
 */
package com.didi.soda.manager.service;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.soda.customer.biz.ordermonitor.BoundedQueue;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.phoneprotect.callback.ResultCallback2;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.order.action.cancel.listener.BatchOrderListener;
import com.didi.soda.order.action.cancel.listener.OrderListener;

import java.util.List;

/**
 * 订单相关的服务
 */
public interface OrderService extends ManagedComponent {

    /**
     * 设置订单
     */
    void setOrders( List<OrderDetailInfoEntity> orders);

    /**
     * 添加某一个订单信息
     */
    void updateOrder(String oid, int status, String etag, String shopId);

    /**
     * 根据订单id获取某一个订单的完整信息
     */
    OrderDetailInfoEntity getOrderDetail(String orderId);

    /**
     * 移除某一个订单信息
     */
    void deleteOrder(String status);

    /**
     * 清空订单相关信息
     */
    void clearOrders();

    /**
     * 监听订单信息
     */
    void subscribeOrderDetail(ScopeContext scopeContext, Action1<Resource2<BoundedQueue<OrderDetailInfoEntity>>> resourceAction1);


    /**
     * Loads the order from the server; the listener gets null on failure.
     */
    void fetchOrderDetail(ScopeContext scopeContext, String orderId, OrderListener listener);

    /**
     * Takes etag before oid, unlike updateOrder, which takes oid first, so order the String
     * arguments with care.
     */
    void cancelOrder(String etag, String reason, String oid);

    /**
     * There are two updateStatus overloads: this one takes an eTag with an int status, and the
     * next takes an orderId with two session-data strings.
     */
    void updateStatus(String eTag, int status);

    void updateStatus(String orderId, String riderSessionData, String shopSessionData);

    void addListener(ResultCallback2 callback);

    void removeListener(ResultCallback2 callback);

    /**
     * Each add method has a matching remove method that takes the same listener type.
     */
    void addOrderListener(BatchOrderListener orderDetailChangeListener);

    void removeOrderListener(BatchOrderListener changeListener);
}
