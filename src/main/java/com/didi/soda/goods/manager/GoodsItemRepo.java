/*
 * Holds the latest detail result for one goods item as an observable Repo value. fetchGoodsItem
 * fires the item-detail RPC, and its callback turns the outcome into a Resource2. A reply with an
 * entity becomes a success. A null reply is first reported as a server exception and then becomes
 * an error. An RPC failure becomes an error that carries the failure message. Subscribers,
 * attached through GoodsManager, receive whatever setValue publishes.
 */
package com.didi.soda.goods.manager;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.tracker.rec.RecParams;

class GoodsItemRepo extends Repo<Resource2<GoodsItemEntity>> {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NEXT = 1;

    private CustomerRpcService rpcService = CustomerRpcFactory.getService();

    public GoodsItemRepo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void fetchGoodsItem(String skuId, boolean needMerchant, int reason, RecParams recParams) {
        // A null recParams sends null rec info instead of serialising anything.
        String recInfo = (null != recParams) ? recParams.toJson() : null;
        // The call is asynchronous: this method returns at once, and the value is set later from
        // the callback.
        rpcService.getItemDetail(skuId, 1, recInfo, reason, new RpcCallback<GoodsItemEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(GoodsItemEntity goodsItemEntity, long sequence) {
                handleEntity(goodsItemEntity, sequence);
            }

            public void handleEntity(GoodsItemEntity goodsItemEntity, long sequence) {
                // A successful RPC with no body is turned into an error, so subscribers never get
                // a success that holds null. It is also reported as a warning-level server
                // exception for the goods module.
                if (goodsItemEntity == null) {
                    String errorMsg = "/item/detail 接口返回空数据";
                    ErrorTracker.builder("soda_c_server_exceptions")
                            .setErrorLevel("warning")
                            .setModule("goods")
                            .setErrorMsg(errorMsg)
                            .build()
                            .report();
                    setValue(Resource2.<GoodsItemEntity>error(""));
                    return;
                }
                setValue(Resource2.success(goodsItemEntity));
            }


            @Override
            public void onRpcFailure(SFRpcException sfrpcException) {
                // The base callback's failure handling runs before the error value is published.
                super.onRpcFailure(sfrpcException);
                String errorMsg = sfrpcException.getMessage();
                // The exception message becomes the error's message and can be null.
                setValue(Resource2.<GoodsItemEntity>error(errorMsg));
            }
        });
    }
}
