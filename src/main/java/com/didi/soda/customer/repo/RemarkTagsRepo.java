/*
 * Fetches remark tags over RPC on demand and publishes success with the tags or an error. No
 * loading state is set before the request.
 */
package com.didi.soda.customer.repo;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.RemarkTagsEntity;

public class RemarkTagsRepo extends Repo<Resource2<RemarkTagsEntity>> {

    public void loadRemarkTags() {
        CustomerRpcFactory.getService().getRemarkTags(new RpcCallback<RemarkTagsEntity>() {
            @Override
            public void onRpcSuccess(RemarkTagsEntity data, long code) {
                setValue(Resource2.success(data));
            }

            @Override
            public void onRpcFailure(SFRpcException sfRpcException) {
                super.onRpcFailure(sfRpcException);
                // Only the exception message is kept here; the error code is not passed into the
                // resource.
                setValue(Resource2.error(sfRpcException.getMessage()));
            }
        });
    }
}
