/*
 * Runs one bill calculation RPC for a list of business bill parameters and hands the result to the
 * supplied callback. When asked to clear, the constructor first puts CartAccountRepo into a
 * loading state. The lifecycle hooks only add logging around the base task's behavior.
 */
package com.didi.soda.cart.provider;

import android.support.annotation.Nullable;

import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.task.RpcAsyncTask;

import java.util.List;

class CalculateTask extends RpcAsyncTask<BusinessAccountBillListEntity> {
    private static final String TAG = "CalculateTask";
    private List<BusinessAccountBillParam> businessParams;
    private CalculateConfig config;

    public CalculateTask(RpcCallback<BusinessAccountBillListEntity> callback, List<BusinessAccountBillParam> params,
            boolean clear, @Nullable CalculateConfig config) {
        super(callback);
        this.businessParams = params;
        // A null config falls back to a new CalculateConfig, so the request sends MODE_DISABLED
        // (0).
        this.config = (null == config) ? new CalculateConfig() : config;
        // This happens at construction, before the request runs. Subscribers see a loading
        // resource at once, and it still holds the previous bill data, or null if the repo had no
        // value.
        if (clear) {
            CartAccountRepo repo = EventBus2.get(CartAccountRepo.class);
            final BusinessAccountBillListEntity data;
            Resource2<BusinessAccountBillListEntity> resource = repo.getValue();
            if (null != resource) {
                data = resource.data;
            } else {
                data = null;
            }
            final Resource2<BusinessAccountBillListEntity> newValue =
                    Resource2.loading(data);
            repo.setValue(newValue);
        }
    }

    @Override
    protected RpcFuture<BusinessAccountBillListEntity> doRequest() throws Exception {
        // The mode field is read here at request time, so changes to a shared config object after
        // construction still affect the call.
        return CustomerRpcFactory.getService()
                .calculateBill(businessParams, config.mode);
    }

    @Override
    public void onCancel() {
        // Each override calls the base implementation first and only then logs, so the base
        // behavior is unchanged.
        super.onCancel();
        Logger2.log(TAG, toString() + "-onCancel");
    }

    @Override
    public void onMainThread() {
        super.onMainThread();
        Logger2.log(TAG, toString() + "-onMainThread");
    }

    @Override
    public void onWorkThread() {
        super.onWorkThread();
        Logger2.log(TAG, toString() + "-onWorkThread");
    }
}
