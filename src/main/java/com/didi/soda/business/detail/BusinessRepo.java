/*
 * Fetches a shop's data through the RPC service and publishes the result as a Resource2 wrapping a
 * BusinessInfoEntity. loadBusiness requests the shop index, passing optional recommendation
 * parameters serialized to JSON. loadBusinessDetail requests the shop detail. Both calls are
 * asynchronous and return this at once, so a caller can chain them. Each callback publishes either
 * success with the entity or an error carrying the exception code and stack trace. Null data and
 * failures are reported to ErrorTracker under a key for that request. Both loads write the same
 * Repo value, so observers see whichever response sets it last.
 */
package com.didi.soda.business.detail;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.rec.RecParams;

/**
 * 获取店铺内部的信息（商品列表，商家信息等）
 */
public class BusinessRepo extends Repo<Resource2<BusinessInfoEntity>> {

    /**
     * Assigned once, in the constructor, from the factory; both load methods share it.
     */
    private CustomerRpcService rpcService = null;

    public BusinessRepo() {
        rpcService = CustomerRpcFactory.getService();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public BusinessRepo loadBusiness(String businessId, RecParams recParams) {
        // A null recParams sends a null parameter instead of JSON.
        String recParam = recParams != null ? recParams.toJson() : null;
        rpcService.getShopIndex(businessId, recParam, new RpcCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object object, long id) {
                // The cast assumes this request delivers a BusinessInfoEntity; any other type
                // would throw ClassCastException here.
                BusinessInfoEntity entity = (BusinessInfoEntity)object;
                handleBusinessEntity(entity, id);
            }

            public void handleBusinessEntity(BusinessInfoEntity entity, long id) {
                // A null entity is only reported as a "null" error. No Resource2 is published, so
                // observers keep their previous value and receive no error state.
                if (entity == null) {
                    ErrorTracker.builder("soda_c_business_home")
                            .setModule("business")
                            .setErrorLevel("error")
                            .setErrorType("null")
                            .setErrorMsg("business data is null")
                            .build()
                            .report();
                    return;
                }
                setValue(Resource2.success(entity));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                super.onRpcFailure(e);
                // The error Resource2 is published before the tracking report. It carries the
                // exception's code, with the full stack trace as its message.
                setValue(Resource2.error(e.getCode(), ErrorTracker.stackTraceString(e)));
                ErrorTracker.builder("soda_c_business_home")
                        .setModule("business")
                        .setErrorLevel("error")
                        .setErrorType("fail")
                        .setErrorMsg(ErrorTracker.stackTraceString(e))
                        .build()
                        .report();
            }
        });
        // Returns before the RPC completes; the result arrives only later, through setValue in the
        // callback.
        return this;
    }

    public BusinessRepo loadBusinessDetail(String businessId) {
        rpcService.getShopDetail(businessId, new RpcCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object object, long id) {
                BusinessInfoEntity entity = (BusinessInfoEntity) object;

                handleBusinessEntity(entity, id);
            }

            public void handleBusinessEntity(BusinessInfoEntity entity, long id) {
                // Same null handling as the index request, but reported under the detail key so
                // the two requests can be told apart in error reports.
                if (entity == null) {
                    ErrorTracker.builder("soda_c_business_detail")
                            .setModule("business")
                            .setErrorLevel("error")
                            .setErrorType("null")
                            .setErrorMsg("business data is null")
                            .build()
                            .report();
                    return;
                }
                setValue(Resource2.success(entity));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                super.onRpcFailure(e);
                setValue(Resource2.error(e.getCode(), ErrorTracker.stackTraceString(e)));
                // Failures also go under the detail key, with error type "fail" and the stack
                // trace as message.
                ErrorTracker.builder("soda_c_business_detail")
                        .setModule("business")
                        .setErrorLevel("error")
                        .setErrorType("fail")
                        .setErrorMsg(ErrorTracker.stackTraceString(e))
                        .build()
                        .report();
            }
        });
        return this;
    }
}
