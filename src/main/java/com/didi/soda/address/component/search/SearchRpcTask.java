package com.didi.soda.address.component.search;

import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.address.AddressEntity;
import com.didi.soda.customer.rpc.task.RpcAsyncTask;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

/**
 * One address text search (keyword in a city) run on the presenter's serial queue.
 */
class SearchRpcTask extends RpcAsyncTask<AddressEntity> {

    private final String keyword;
    private final int cityId;

    SearchRpcTask(RpcCallback<AddressEntity> callback, String keyword, int cityId) {
        super(callback);
        this.keyword = keyword;
        this.cityId = cityId;
    }

    @Override
    protected RpcFuture<AddressEntity> doRequest() throws Exception {
        return ManagerRegistry.getService(AddressService.class).queryAddress(keyword, cityId);
    }
}
