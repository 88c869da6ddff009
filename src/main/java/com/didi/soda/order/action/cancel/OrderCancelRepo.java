/*
 * Sends an order-cancel request through the customer RPC service and publishes the outcome as this
 * repo's value. cancelOrder passes its arguments to rpcService.cancelOrder with an anonymous
 * callback and returns this repo at once, so callers subscribe to it and read the result later. A
 * non-null success entity becomes a Resource2 success; a failure becomes a Resource2 error
 * carrying the exception's code and message. Both a failure and a null success entity are reported
 * to ErrorTracker under soda_c_cancel_order.
 */
package com.didi.soda.order.action.cancel;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.OrderCancelEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;

public class OrderCancelRepo extends Repo<Resource<OrderCancelEntity>> {
    /**
     * Taken from CustomerRpcFactory when each repo is constructed; being public and non-final,
     * other code can assign a different service before cancelOrder runs.
     */
    public CustomerRpcService rpcService = CustomerRpcFactory.getService();

    public OrderCancelRepo() {
        // Never executed; only references the hot-patch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public OrderCancelRepo cancelOrder(String orderId, int bizCode, int cancelType, int reasonId, String cancelReason) {
        rpcService.cancelOrder(orderId, bizCode, cancelType, reasonId, cancelReason,
                new RpcCallback<OrderCancelEntity>() {
                    {
                        // Never executed; only references the hot-patch Hack class.
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onRpcSuccess(OrderCancelEntity entity, long cacheTime) {
                        // A null entity only produces an error report; no value is set, so
                        // subscribers get no update for this request.
                        if (entity == null) {
                            ErrorTracker.builder("soda_c_cancel_order").setModule("order").setErrorLevel("error")
                                    .setErrorType("null").setErrorMsg("data is null").build().report();
                            return;
                        }
                        OrderCancelRepo.this.setValue(Resource2.success(entity));

                    }

                    @Override
                    public void onRpcFailure(SFRpcException exception) {
                        super.onRpcFailure(exception);
                        OrderCancelRepo.this.setValue(Resource2.error(exception.getCode(), exception.getMessage()));
                        ErrorTracker.builder("soda_c_cancel_order").setModule("order").setErrorLevel("error")
                                .setErrorType("destory").setErrorMsg("onRpcFailure").build().report();
                    }
                });
        return this;
    }
}
