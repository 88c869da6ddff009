/*
 * Requests a user check through the RPC service and publishes the outcome through the Repo as a
 * Resource2, either success with the returned entity or an error with the exception's code and
 * message.
 */
package com.didi.soda.home.feed;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;

/**
 *
 * 检测用户信息接口
 *
 */
class UserCheckRepo extends Repo<Resource2<UserCheckEntity>> {

    private CustomerRpcService rpcService;

    public UserCheckRepo() {
        rpcService = CustomerRpcFactory.getService();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Each call sends a new request; its result arrives only through setValue in the callback.
     */
    public void loadUserCheck() {
        rpcService.checkUser(new RpcCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object result, long cost) {
                onUserCheckLoaded((UserCheckEntity) result, cost);
            }

            public void onUserCheckLoaded(UserCheckEntity entity, long cost) {
                setValue(Resource2.success(entity));
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                // The base callback's failure handling runs before the error value is published.
                super.onRpcFailure(exception);
                setValue(Resource2.error(exception.getCode(), exception.getMessage()));
            }
        });
    }
}
