/*
 * Keeps up to ten current orders in one bounded queue and publishes that same queue through
 * setValue after each change, which reaches the observeOrder subscribers. setOrders is the hub:
 * deleteOrder and fetchOrderDetail build a new list and pass it there. It hands each
 * BatchOrderListener the orders that listener accepts, then asks the server for the final state of
 * any accepted order that dropped out. updateOrder and cancelOrder change one order in place and
 * notify only the listeners that accept it. A separate ResultCallback2 list receives per-order
 * call requests.
 */
package com.didi.soda.order.action.cancel;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.biz.ordermonitor.BoundedQueue;
import com.didi.soda.customer.phoneprotect.callback.ResultCallback2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Injectable;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.order.action.cancel.listener.BatchOrderListener;
import com.didi.soda.order.action.cancel.listener.OrderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the user's current orders and tells the order pages about their changes.
 */
@Injectable
public class OrderRepo extends Repo<Resource2<BoundedQueue<OrderDetailInfoEntity>>> {

    /**
     * Status written by cancelOrder; updateOrder also hides the cancel entrance whenever it sees
     * this status.
     */
    static final int CANCELED = 901;
    /** From this status on an order is no longer under way (500, the rider at the door, still is). */
    private static final int FINISHED = 600;
    private static final int CAPACITY = 10;

    /**
     * The same queue object is passed to every setValue, so subscribers read its current contents.
     */
    private final BoundedQueue<OrderDetailInfoEntity> orders = new BoundedQueue<>(CAPACITY);
    private final List<BatchOrderListener> orderListeners = new ArrayList<>();
    private final List<ResultCallback2> listeners = new ArrayList<>();

    /**
     * Scans a snapshot from toList. orderId must not be null, since equals is called on it; an
     * unknown id gives null.
     */
    public OrderDetailInfoEntity getOrder(String orderId) {
        for (OrderDetailInfoEntity entity : orders.toList()) {
            if (orderId.equals(entity.orderId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Keeps the orders and hands each order page the ones it shows; a page whose order left them gets its final state
     * from the server.
     */
    public void setOrders(List<OrderDetailInfoEntity> list) {
        // Snapshot taken before clearing, so orders that drop out can be found afterwards.
        List<OrderDetailInfoEntity> before = orders.toList();
        orders.clear();
        for (OrderDetailInfoEntity entity : list) {
            orders.add(entity);
        }
        setValue(Resource2.success(orders));
        // Iterates a copy so a listener may add or remove listeners from inside its callback.
        for (BatchOrderListener listener : new ArrayList<>(orderListeners)) {
            List<OrderDetailInfoEntity> accepted = new ArrayList<>();
            for (OrderDetailInfoEntity entity : orders.toList()) {
                if (listener.accepts(entity)) {
                    accepted.add(entity);
                }
            }
            if (!accepted.isEmpty()) {
                listener.onBatchOrder(accepted);
            }
            // Example: before holds A and B, the new list holds only B, and a listener accepts
            // only A. That listener gets no batch call, and A, now gone, triggers
            // handFinalState(A). Each listener that accepts a gone order starts its own request.
            for (OrderDetailInfoEntity gone : before) {
                if (listener.accepts(gone) && getOrder(gone.orderId) == null) {
                    handFinalState(gone.orderId, listener);
                }
            }
        }
    }

    private void handFinalState(final String orderId, final BatchOrderListener listener) {
        CustomerRpcFactory.getService().getOrderDetail(OneSdkUtil.getUid(), orderId, new RpcCallback<OrderDetailInfoEntity>() {
            @Override
            public void onRpcSuccess(OrderDetailInfoEntity data, long code) {
                // Null data is dropped, and the contains check skips a listener that was removed
                // while the request was in flight.
                if (data != null && orderListeners.contains(listener)) {
                    // the order's map reads it there
                    EventBus2.get(OrderDetailManager.class).keep(data);
                    listener.onBatchOrder(Collections.singletonList(data));
                }
            }
        });
    }

    /**
     * Changes the shared entity in place, so everything holding it sees the new status; an id not
     * among the current orders is ignored and nothing is published.
     */
    public void updateOrder(String orderId, int status, String statusDesc, String statusSubDesc) {
        OrderDetailInfoEntity entity = getOrder(orderId);
        if (entity == null) {
            return;
        }
        entity.status = status;
        entity.statusDesc = statusDesc;
        entity.statusSubDesc = statusSubDesc;
        if (status == CANCELED) {
            // a cancelled order can't be cancelled again
            entity.isShowCancelEntrance = 0;
        }
        setValue(Resource2.success(orders));
        for (BatchOrderListener listener : new ArrayList<>(orderListeners)) {
            if (listener.accepts(entity)) {
                listener.onBatchOrder(Collections.singletonList(entity));
            }
        }
    }

    public void cancelOrder(String orderId, String cancelReason, String cancelDesc) {
        updateOrder(orderId, CANCELED, cancelReason, cancelDesc);
    }

    /**
     * Goes through setOrders with the order removed, so listeners that accept it also get its
     * final state fetched from the server.
     */
    public void deleteOrder(String orderId) {
        List<OrderDetailInfoEntity> list = orders.toList();
        OrderDetailInfoEntity entity = getOrder(orderId);
        if (entity != null) {
            list.remove(entity);
            setOrders(list);
        }
    }

    /**
     * Unlike setOrders, this only publishes the empty queue: batch listeners are not told and no
     * final states are fetched.
     */
    public void clearOrders() {
        orders.clear();
        setValue(Resource2.success(orders));
    }

    /**
     * Hands the order's call request (1 shop, 2 rider) to the pages showing that order.
     */
    public void updateStatus(String orderId, int index) {
        for (ResultCallback2 listener : new ArrayList<>(listeners)) {
            if (listener.validate(orderId)) {
                listener.onIndexChanged(index);
            }
        }
    }

    /**
     * Stores the session data without notifying subscribers or listeners.
     */
    public void updateStatus(String orderId, String riderSessionData, String shopSessionData) {
        OrderDetailInfoEntity entity = getOrder(orderId);
        if (entity != null) {
            entity.riderSessionData = riderSessionData;
            entity.shopSessionData = shopSessionData;
        }
    }

    /**
     * Loads the order from the server and keeps it (an order under way not known yet joins the current ones); the
     * listener gets null on failure.
     */
    public void fetchOrderDetail(ScopeContext scopeContext, final String orderId, final OrderListener listener) {
        autoRelease(scopeContext, CustomerRpcFactory.getService().getOrderDetail(OneSdkUtil.getUid(), orderId,
                new RpcCallback<OrderDetailInfoEntity>() {
                    @Override
                    public void onRpcSuccess(OrderDetailInfoEntity data, long code) {
                        if (data != null) {
                            OrderDetailInfoEntity old = getOrder(orderId);
                            List<OrderDetailInfoEntity> list = orders.toList();
                            // Example: a fetched order that is already present replaces the old
                            // one at the same index. An unknown order with status 500 is appended,
                            // while one with 600 or 901 is only handed to the listener.
                            if (old != null) {
                                list.set(list.indexOf(old), data);
                                setOrders(list);
                            } else if (data.status < FINISHED) {
                                list.add(data);
                                setOrders(list);
                            }
                        }
                        // The listener gets the data whether or not it was kept.
                        listener.onOrder(data);
                    }

                    @Override
                    public void onRpcFailure(SFRpcException e) {
                        super.onRpcFailure(e);
                        listener.onOrder(null);
                    }
                }));
    }

    /**
     * Each publish calls the observer with the order's current entry, which is null once the order
     * has left the queue.
     */
    public void observeOrder(ScopeContext scopeContext, final String orderId, final OrderObserver observer) {
        subscribe(scopeContext, new Action1<Resource2<BoundedQueue<OrderDetailInfoEntity>>>() {
            @Override
            public void call(Resource2<BoundedQueue<OrderDetailInfoEntity>> resource) {
                observer.onOrderChanged(getOrder(orderId));
            }
        });
    }

    /**
     * Duplicates are ignored; the list keeps the listener until removeOrderListener is called.
     */
    public void addOrderListener(BatchOrderListener listener) {
        if (!orderListeners.contains(listener)) {
            orderListeners.add(listener);
        }
    }

    public void removeOrderListener(BatchOrderListener listener) {
        orderListeners.remove(listener);
    }

    public void addListener(ResultCallback2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResultCallback2 listener) {
        listeners.remove(listener);
    }

    public interface OrderObserver {
        void onOrderChanged(OrderDetailInfoEntity entity);
    }
}
