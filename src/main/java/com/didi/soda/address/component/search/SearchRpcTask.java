/*
 * Wraps one address query as an RpcAsyncTask. The keyword and city id are fixed at construction,
 * and doRequest passes them unchanged to the customer service's queryAddress, returning its future
 * to the base task that holds the callback.
 */
package com.didi.soda.address.component.search;

import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.address.AddressEntity;
import com.didi.soda.customer.rpc.task.RpcAsyncTask;

/**
 * Text search of addresses in one city, run on the presenter's serial queue.
 */
class SearchRpcTask extends RpcAsyncTask<AddressEntity> {
    private String keyword;
    private int cityId;

    SearchRpcTask(RpcCallback<AddressEntity> callback, String keyword, int cityId) {
        super(callback);
        this.keyword = keyword;
        this.cityId = cityId;
    }

    @Override
    protected RpcFuture<AddressEntity> doRequest() throws Exception {
        return CustomerRpcFactory.getService().queryAddress(keyword, cityId);
    }
}
