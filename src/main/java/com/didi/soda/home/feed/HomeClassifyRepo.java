/*
 * Loads classify data for the home page through CustomerRpcService.getFeedTag and keeps the shop
 * info from each response in memory, keyed by business id. Each fetch result becomes the repo's
 * value as a Resource2: on success it holds the response, and on error it holds the code, the
 * message and, when available, the request URL. cacheEntity writes the caches before the success
 * value is set. A refreshing fetch empties the caches first, while a paging fetch adds to them.
 */
package com.didi.soda.home.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.HomeClassifyEntity;

import java.util.HashMap;
import java.util.Map;

class HomeClassifyRepo extends Repo<Resource2<HomeClassifyEntity>> {

    private CustomerRpcService rpcService;
    /**
     * Maps business id to shop info and is filled from the shop list of each successful response.
     */
    private Map<String, BusinessInfoEntity> businessInfoMap;
    /**
     * Maps goods id to item; getGoodsItem returns null for any id that is not present.
     */
    private Map<String, GoodsItemEntity> goodsItemMap;

    public HomeClassifyRepo() {
        businessInfoMap = new HashMap<>();
        goodsItemMap = new HashMap<>();

        rpcService = CustomerRpcFactory.getService();

        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void fetch(String keyword, int type, String moduleTitle, int shopNumMax, int goodsRowMax,
                      final boolean refresh) {
        rpcService.getFeedTag(keyword, type, moduleTitle, shopNumMax, goodsRowMax, new RpcCallback<HomeClassifyEntity>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRpcSuccess(HomeClassifyEntity response, long rpcId) {
                // Caching before setValue means an observer reacting to the success can already
                // resolve shop ids through getBusinessInfo.
                cacheEntity(response, refresh);
                setValue(Resource2.success(response));
            }

            @Override
            public void onRpcFailure(SFRpcException ex) {
                // url stays empty unless the exception's result is an RpcFuture. The "url" key is
                // added only when url is non-empty, so observers must treat it as optional.
                String url = "";
                Object result = ex.getResult();
                if (result instanceof RpcFuture) {
                    RpcFuture future = (RpcFuture) result;
                    url = future.getUrl();
                }

                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(url)) {
                    bundle.putString("url", url);
                }
                setValue(Resource2.error(ex.getCode(), ex.getMessage(), null, bundle));
            }
        });
    }

    public BusinessInfoEntity getBusinessInfo(String businessId) {
        return businessInfoMap.get(businessId);
    }

    public GoodsItemEntity getGoodsItem(String goodsId) {
        return goodsItemMap.get(goodsId);
    }

    /**
     * Only an entry already in the cache is replaced. Info for a shop the repo has not seen is
     * dropped, so this call never grows the cache.
     */
    public void updateBusinessInfo(@NonNull BusinessInfoEntity businessInfoEntity) {
        if (businessInfoMap.containsKey(businessInfoEntity.businessId)) {
            businessInfoMap.put(businessInfoEntity.businessId, businessInfoEntity);
        }
    }

    private void cacheEntity(HomeClassifyEntity entity, boolean refresh) {
        // The clear runs before the null check, so a refreshing fetch whose response is null still
        // empties both caches.
        if (refresh) {
            businessInfoMap.clear();
            goodsItemMap.clear();
        }

        if (entity == null) {
            return;
        }

        // Stamps the refresh flag onto the entity, so the flag travels with the value that is set
        // right after.
        entity.mIsRefresh = refresh;

        if (entity.mHomeShopListEntity != null && entity.mHomeShopListEntity.mBusinessInfoEntityList != null) {
            // A later shop with the same businessId overwrites the earlier one, whether within one
            // page or across pages.
            for (BusinessInfoEntity businessInfo : entity.mHomeShopListEntity.mBusinessInfoEntityList) {
                businessInfoMap.put(businessInfo.businessId, businessInfo);
            }
        }

        //暂时没有商品
    }

}
