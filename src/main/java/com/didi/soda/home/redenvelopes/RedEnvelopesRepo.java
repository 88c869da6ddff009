/*
 * Repo whose value is the latest red-envelope result wrapped in Resource2. fetchEnvelope calls the
 * RPC service and publishes a success or an error through setValue, which reaches subscribers
 * registered through EventBus2 by RedEnvelopesManager.
 */
package com.didi.soda.home.redenvelopes;

import android.annotation.SuppressLint;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.RedEnvelopesEntity;

class RedEnvelopesRepo extends Repo<Resource2<RedEnvelopesEntity>> {

    private CustomerRpcService rpcService;

    public RedEnvelopesRepo() {
        rpcService = CustomerRpcFactory.getService();
    }

    public void fetchEnvelope(final int envelopeId) {
        rpcService.getRedEnvelopes(envelopeId, new RpcCallback<RedEnvelopesEntity>() {
            @Override
            public void onRpcSuccess(RedEnvelopesEntity data, long serverTime) {
                // A null success payload publishes nothing, so observers keep the previous value.
                if (data != null) {
                    setValue(Resource2.success(data));
                }
            }

            @SuppressLint("MissingSuperCall")
            @Override
            public void onRpcFailure(SFRpcException ex) {
                // Publishes the exception's code and message as an error result.
                setValue(Resource2.<RedEnvelopesEntity>error(ex.getCode(), ex.getMessage()));
            }
        });
    }
}
