package com.didi.soda.order.action.cancel;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Injectable;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.order.action.cancel.listener.OrderListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Order details for the detail and map pages: the current orders of OrderRepo, else the ones loaded or kept here
 * (the final states OrderRepo hands on).
 */
@Injectable
public class OrderDetailManager {

    private final Map<String, OrderDetailInfoEntity> details = new HashMap<>();

    public OrderDetailInfoEntity getOrderDetail(String orderId) {
        OrderDetailInfoEntity entity = EventBus2.get(OrderRepo.class).getOrder(orderId);
        return entity != null ? entity : details.get(orderId);
    }

    public void keep(OrderDetailInfoEntity entity) {
        details.put(entity.orderId, entity);
    }

    /**
     * Loads the order once from the server; the listener gets null on failure.
     */
    public void requestOrderDetail(ScopeContext scopeContext, final String orderId, final OnceOrderListener listener) {
        EventBus2.get(OrderRepo.class).fetchOrderDetail(scopeContext, orderId, new OrderListener() {
            @Override
            public void onOrder(OrderDetailInfoEntity entity) {
                if (entity != null) {
                    details.put(orderId, entity);
                }
                listener.onOrderLoaded(entity);
            }
        });
    }

    public interface OnceOrderListener {
        void onOrderLoaded(OrderDetailInfoEntity entity);
    }
}
