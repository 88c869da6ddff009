/*
 * Loads one page of order history over RPC and publishes the outcome as a Resource2 on the repo.
 * getHistoryOrderList sends the cursor and page size through the shared CustomerRpcService and
 * returns at once. When the reply arrives, the callback turns it into a success holding the
 * entity, or an error holding the RPC code and message.
 */
package com.didi.order.manager;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.HistoryOrderListEntity;

public class HistoryOrderListRepo extends Repo<Resource2<HistoryOrderListEntity>> {

    public CustomerRpcService rpcService;

    public HistoryOrderListRepo() {
        rpcService = CustomerRpcFactory.getService();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Returns this so the caller can chain or observe the repo; the value is set later, from the
     * callback, not before the return.
     */
    public HistoryOrderListRepo getHistoryOrderList(String cursor, int pageSize) {
        rpcService.getOrderList(cursor, pageSize, new RpcCallback<HistoryOrderListEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(HistoryOrderListEntity result, long currentTimeStamp) {
                HistoryOrderListRepo.this.setValue(Resource2.<HistoryOrderListEntity>success(result));
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                // The error carries null data, so on failure observers get only the code and
                // message.
                HistoryOrderListRepo.this.setValue(Resource2.<HistoryOrderListEntity>error(exception.getCode(), exception.getMessage(), null));
            }
        });
        return this;
    }
}
