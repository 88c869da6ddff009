/*
 * Implements OrderService, registered through the ServiceProvider annotation, as a thin facade
 * over the OrderRepo obtained from EventBus2 on each call. Most methods check their inputs and,
 * when they pass, forward the call unchanged; failing input is dropped silently or yields null,
 * except in updateOrder, which reports rejected input to ErrorTracker. The lifecycle methods do
 * nothing, so this class keeps no state of its own and all order data lives in OrderRepo.
 */
package com.didi.soda.order.action.cancel;

import android.text.TextUtils;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.biz.ordermonitor.BoundedQueue;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.phoneprotect.callback.ResultCallback2;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.manager.service.OrderService;
import com.didi.soda.order.action.cancel.listener.BatchOrderListener;
import com.didi.soda.order.action.cancel.listener.OrderListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.List;

@ServiceProvider(value = {OrderService.class})
public class OrderServiceImpl implements OrderService {

    public OrderServiceImpl() {
        // Never executed; only references the hot-patch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String getName() {
        // Uses the fully qualified class name as the service name.
        return OrderServiceImpl.class.getName();
    }

    // No setup is needed because each call looks up OrderRepo through EventBus2.
    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void subscribeOrderDetail(ScopeContext context, Action1<Resource2<BoundedQueue<OrderDetailInfoEntity>>> receiver) {
        // A null context skips the subscription, so the receiver is never called.
        if (context != null) {
            EventBus2.get(OrderRepo.class).subscribe(context, receiver);
        }
    }

    @Override
    public OrderDetailInfoEntity getOrderDetail(String orderId) {
        // A null or empty id returns null without a repo lookup.
        if (!TextUtils.isEmpty(orderId)) {
            return EventBus2.get(OrderRepo.class).getOrder(orderId);
        }
        return null;
    }

    @Override
    public void updateOrder(String orderId, int orderStatus, String orderDesc, String orderSubDesc) {
        // Only a non-empty id with status 901 reaches OrderRepo; for example, id "A1" with status
        // 900, or an empty id with status 901, is reported under soda_c_data_exceptions with all
        // four arguments and then dropped.
        if (TextUtils.isEmpty(orderId) || orderStatus != 901) {
            ErrorTracker.builder("soda_c_data_exceptions").setModule("order").setErrorLevel("error")
                    .setErrorType("null").setErrorMsg("soda_c_cancel_order")
                    .addParam("orderId", orderId).addParam("orderStatus", orderStatus)
                    .addParam("orderDesc", orderDesc).addParam("orderSubDesc", orderSubDesc).build().report();
            return;
        }
        EventBus2.get(OrderRepo.class).updateOrder(orderId, orderStatus, orderDesc, orderSubDesc);
    }

    public void observeOrder(ScopeContext context, String orderId, OrderRepo.OrderObserver callback) {
        // Does nothing unless context, a non-empty orderId and callback are all present.
        if (context != null && !TextUtils.isEmpty(orderId) && callback != null) {
            EventBus2.get(OrderRepo.class).observeOrder(context, orderId, callback);
        }
    }

    @Override
    public void addOrderListener(BatchOrderListener listener) {
        // Null listeners are ignored, so add and remove never pass null to OrderRepo.
        if (listener != null) {
            EventBus2.get(OrderRepo.class).addOrderListener(listener);
        }
    }

    @Override
    public void removeOrderListener(BatchOrderListener listener) {
        if (listener != null) {
            EventBus2.get(OrderRepo.class).removeOrderListener(listener);
        }
    }

    @Override
    public void addListener(ResultCallback2 listener) {
        if (listener != null) {
            EventBus2.get(OrderRepo.class).addListener(listener);
        }
    }

    @Override
    public void removeListener(ResultCallback2 listener) {
        if (listener != null) {
            EventBus2.get(OrderRepo.class).removeListener(listener);
        }
    }


    @Override
    public void deleteOrder(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            EventBus2.get(OrderRepo.class).deleteOrder(orderId);
        }
    }

    @Override
    public void clearOrders() {
        // Unlike the other mutators, clears with no precondition.
        EventBus2.get(OrderRepo.class).clearOrders();
    }

    @Override
    public void setOrders(List<OrderDetailInfoEntity> list) {
        // A null list is ignored; an empty list is still forwarded.
        if (list != null) {
            EventBus2.get(OrderRepo.class).setOrders(list);
        }

    }

    @Override
    public void cancelOrder(String orderId,String cancelReason,String cancelDesc) {
        // Only the id is checked; reason and description may be null or empty.
        if (!TextUtils.isEmpty(orderId)) {
            EventBus2.get(OrderRepo.class).cancelOrder(orderId,cancelReason,cancelDesc);
        }

    }

    @Override
    public void fetchOrderDetail(ScopeContext context, String orderId, OrderListener listener) {
        // Context is not checked here, unlike in subscribeOrderDetail, so a null context reaches
        // OrderRepo.
        if (!TextUtils.isEmpty(orderId) && listener != null) {
            EventBus2.get(OrderRepo.class).fetchOrderDetail(context, orderId, listener);
        }
    }

    @Override
    public void updateStatus(String orderId, String riderSessionData, String shopSessionData) {
        // Session strings are forwarded without checks; only the id must be non-empty.
        if (!TextUtils.isEmpty(orderId)) {
            EventBus2.get(OrderRepo.class).updateStatus(orderId, riderSessionData, shopSessionData);
        }
    }

    @Override
    public void updateStatus(String orderId, int orderStatus) {
        // Any status value passes here, unlike updateOrder, which accepts only 901.
        if (!TextUtils.isEmpty(orderId)) {
            EventBus2.get(OrderRepo.class).updateStatus(orderId, orderStatus);
        }
    }

}
