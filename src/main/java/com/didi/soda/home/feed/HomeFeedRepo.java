/*
 * Loads the home feed through the RPC service, publishes it as a Resource2 through the Repo's
 * setValue, and keeps lookup maps of business info and goods items keyed by id so callers can find
 * entities that appeared in the feed. Each successful load and each module refresh passes through
 * cacheFeed before setValue, so the maps already match the entity when observers are notified.
 * Goods are split by businessMode 1, 2 and 3 into separate maps. refreshModules needs an earlier
 * load: it edits the currently held entity in place using the positions cacheFeed recorded in
 * moduleIndexMap, then caches and publishes it again.
 */
package com.didi.soda.home.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.Constants;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.ComponentEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.ModuleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 首页feed流数据仓库
 */
class HomeFeedRepo extends Repo<Resource2<HomeFeedEntity>> {

    /**
     * Fetched once in the constructor and shared by both request methods.
     */
    private CustomerRpcService rpcService;

    /**
     * Filled from shop lists and module components; cleared only when cacheFeed runs with
     * isRefresh true, so loads with isRefresh false add to it.
     */
    private Map<String, BusinessInfoEntity> businessInfoMap = new HashMap<>();

    /**
     * Goods keyed by goodsId, one map per businessMode 1, 2 and 3; cacheGoodsItem picks the map
     * and getGoodsItem reads back with the same mode number.
     */
    private Map<String, GoodsItemEntity> goodsMode1Map = new HashMap<>();

    private Map<String, GoodsItemEntity> goodsMode2Map = new HashMap<>();

    private Map<String, GoodsItemEntity> goodsMode3Map = new HashMap<>();

    /**
     * moduleId to its index in the last cached module list, recorded only for modules holding a
     * codeBvinm, codeBhinm, codeDphinm or codeDpvinm component; refreshModules uses it to decide
     * which modules it may replace or drop.
     */
    private Map<String, Integer> moduleIndexMap = new HashMap<>();

    /**
     * Mode 2 goods collected from recommendation components in the previous cacheFeed, kept so the
     * next call can evict them from goodsMode2Map; the mode 3 map below works the same way.
     */
    private Map<String, GoodsItemEntity> recommendMode2Map = new HashMap<>();

    private Map<String, GoodsItemEntity> recommendMode3Map = new HashMap<>();

    public HomeFeedRepo() {
        rpcService = CustomerRpcFactory.getService();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Arguments go to getFeed unchanged; isRefresh is final because the callback reads it to
     * decide whether cacheFeed clears the maps first.
     */
    public void loadHomeFeed(int feedType, final String requestId, int pageIndex, int pageSize, String cityId, String extraParams, final boolean isRefresh) {
        rpcService.getFeed(feedType, requestId, pageIndex, pageSize, cityId, extraParams, new RpcCallback() {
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
                onFeedLoaded((HomeFeedEntity) result, cost);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {
                String url = "";
                // The URL is read only when the exception's result is an RpcFuture; otherwise the
                // bundle gets no "url" key but is still passed.
                if (exception.getResult() instanceof RpcFuture) {
                    url = ((RpcFuture) exception.getResult()).getUrl();
                }

                Bundle data = new Bundle();
                if (!TextUtils.isEmpty(url)) {
                    data.putString("url", url);
                }
                setValue(Resource2.error(exception.getCode(), exception.getMessage(), null, data));
            }

            public void onFeedLoaded(HomeFeedEntity entity, long cost) {
                // Caching before setValue lets observers call getBusinessInfo or getGoodsItem as
                // soon as they are notified and find the new entries.
                cacheFeed(entity, isRefresh);
                setValue(Resource2.success(entity));
            }
        });
    }

    /**
     * Asks for fresh module data and merges it into the feed already published; a failed request
     * publishes nothing, so the current value stays as it is.
     */
    public void refreshModules() {
        rpcService.refreshFeedModule(new RpcCallback() {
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
                onModulesRefreshed((HomeFeedEntity) result, cost);
            }

            @Override
            public void onRpcFailure(SFRpcException exception) {

            }

            public void onModulesRefreshed(HomeFeedEntity entity,long cost) {
                // Without a published value holding a module list there is nothing to merge into,
                // and the response is dropped.
                if (entity == null || getValue() == null) {
                    return;
                }
                HomeFeedEntity originEntity = getValue().data;
                if (originEntity == null || originEntity.mModulesWrapper == null || originEntity.mModulesWrapper.mModuleEntityList == null) {
                    return;
                }

                // The checks above already rule out a null original list, so this is true exactly
                // when the response has a wrapper and a non-null module list.
                boolean isNewVersion = entity != null && entity.mModulesWrapper != null && (entity.mModulesWrapper.mModuleEntityList != null || originEntity == null || originEntity.mModulesWrapper == null || originEntity.mModulesWrapper.mModuleEntityList == null);
                if (isNewVersion) {

                    List<String> moduleIds = new ArrayList<>();
                    for (ModuleEntity module : entity.mModulesWrapper.mModuleEntityList) {
                        if (module == null) {
                            continue;
                        }

                        final String moduleId = module.moduleId;
                        moduleIds.add(moduleId);

                        // 如果之前缓存过这个模块并且在新的结果中也有，就用新的结果替换老的数据
                        if (moduleIndexMap.containsKey(moduleId)) {
                            // Replacement uses positions from the last cacheFeed and runs before
                            // any removal, since removing first would shift later indexes; modules
                            // the map does not track are not inserted.
                            int position = moduleIndexMap.get(moduleId);
                            if (position < originEntity.mModulesWrapper.mModuleEntityList.size()) {
                                originEntity.mModulesWrapper.mModuleEntityList.set(position, module);
                            }
                        }
                    }

                    // 保留之前模块的顺序，如果去掉，就把给模块从原数据中去掉
                    Iterator<ModuleEntity> it = originEntity.mModulesWrapper.mModuleEntityList.iterator();
                    while (it.hasNext()) {
                        ModuleEntity originModule = it.next();
                        if (originModule == null) {
                            it.remove();
                            continue;
                        }
                        // Only tracked modules missing from the response are dropped; untracked
                        // ones stay. Example: tracked m1 and m2, response holds only m1, so m2 is
                        // removed and m1 keeps its place.
                        if (moduleIndexMap.containsKey(originModule.moduleId) && !moduleIds.contains(originModule.moduleId)) {
                            it.remove();
                        }
                    }
                } else {
                    // With no module list in the response, every tracked module is removed and
                    // untracked ones stay.
                    Iterator<ModuleEntity> it = originEntity.mModulesWrapper.mModuleEntityList.iterator();
                    while (it.hasNext()) {
                        ModuleEntity originModule = it.next();
                        if (originModule == null) {
                            it.remove();
                            continue;
                        }
                        if (moduleIndexMap.containsKey(originModule.moduleId)) {
                            it.remove();
                        }
                    }
                }

                // Passing true clears the business and goods maps and rebuilds them from the
                // merged entity alone, and moduleIndexMap is rebuilt with positions after
                // removals.
                cacheFeed(originEntity, true);
                // The same originEntity object was edited in place, so the earlier value's data
                // already reflects the merge.
                setValue(Resource2.refreshed(originEntity));
            }
        });
    }

    /**
     * Returns null for any id not cached since the last refresh.
     */
    public BusinessInfoEntity getBusinessInfo(String businessId) {
        return businessInfoMap.get(businessId);
    }

    /**
     * Any mode other than 1, 2 or 3 returns null.
     */
    public GoodsItemEntity getGoodsItem(String goodsId, int mode) {
        GoodsItemEntity item = null;
        switch (mode) {
            case 1:
                item = goodsMode1Map.get(goodsId);
                break;
            case 2:
                item = goodsMode2Map.get(goodsId);
                break;
            case 3:
                item = goodsMode3Map.get(goodsId);
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * Only replaces an entry that already exists; an unknown businessId is ignored, so this never
     * adds businesses.
     */
    public void updateBusinessInfo(@NonNull BusinessInfoEntity info) {
        if (businessInfoMap.containsKey(info.businessId)) {
            businessInfoMap.put(info.businessId, info);
        }
    }

    private void cacheFeed(HomeFeedEntity feed, boolean isRefresh) {
        // Clearing happens before the null check, so a refresh with a null feed still empties
        // these four maps.
        if (isRefresh) {
            businessInfoMap.clear();
            goodsMode1Map.clear();
            goodsMode2Map.clear();
            goodsMode3Map.clear();
        }

        if (feed == null) {
            return;
        }

        feed.mIsRefresh = isRefresh;

        // Both shop lists feed one map; a businessId in both keeps the later entry.
        if (feed.mHomeShopListEntity != null && feed.mHomeShopListEntity.mBusinessInfoEntityList != null) {
            for (BusinessInfoEntity info : feed.mHomeShopListEntity.mBusinessInfoEntityList) {
                businessInfoMap.put(info.businessId, info);
            }
        }
        if (feed.mHomeNearHotShopListEntity != null && feed.mHomeNearHotShopListEntity.mBusinessInfoEntityList != null) {
            for (BusinessInfoEntity info : feed.mHomeNearHotShopListEntity.mBusinessInfoEntityList) {
                businessInfoMap.put(info.businessId, info);
            }
        }

        // 处理feed流模块
        moduleIndexMap.clear();
        if (feed.mModulesWrapper != null && feed.mModulesWrapper.mModuleEntityList != null) {
            // These locals shadow the fields: they gather this pass's recommendation goods while
            // the fields still hold the previous pass until the swap at the end.
            Map<String, GoodsItemEntity> recommendMode2Map = new HashMap<>();
            Map<String, GoodsItemEntity> recommendMode3Map = new HashMap<>();
            // Index i counts null modules too, so recorded positions match the list refreshModules
            // edits.
            for (int i = 0; i < feed.mModulesWrapper.mModuleEntityList.size(); i++) {
                ModuleEntity module = feed.mModulesWrapper.mModuleEntityList.get(i);
                if (module == null || module.mComponentEntityList == null) {
                    continue;
                }

                for (ComponentEntity component : module.mComponentEntityList) {
                    // Each component type routes its entities: codeSnm one business, codeInm one
                    // goods item, codeRvinm and codeRhinm recommended goods, codeRsnm shops,
                    // codeRsinm shops with their goods.
                    if (Constants.MessageCodes.codeSnm.equals(component.type)) {
                        businessInfoMap.put(component.mBusinessInfoEntity.businessId, component.mBusinessInfoEntity);
                    } else if (Constants.MessageCodes.codeInm.equals(component.type)) {
                        cacheGoodsItem(component.mGoodsItemEntity);
                    } else if (Constants.MessageCodes.codeRvinm.equals(component.type) || Constants.MessageCodes.codeRhinm.equals(component.type)) {
                        if (component.mRecommendationList != null && !component.mRecommendationList.isEmpty()) {
                            for (GoodsItemEntity item : component.mRecommendationList) {
                                cacheGoodsItem(item);
                            }
                        }
                    } else if (Constants.MessageCodes.codeRsnm.equals(component.type)) {
                        List<BusinessInfoEntity> shopList = component.mShopList;
                        if (shopList != null && !shopList.isEmpty()) {
                            for (BusinessInfoEntity info : shopList) {
                                businessInfoMap.put(info.businessId, info);
                            }
                        }
                    } else if (Constants.MessageCodes.codeRsinm.equals(component.type)) {
                        List<BusinessInfoEntity> shopList = component.mShopList;
                        if (shopList != null && !shopList.isEmpty()) {
                            for (BusinessInfoEntity info : shopList) {
                                businessInfoMap.put(info.businessId, info);
                                List<GoodsItemEntity> goodsList = info.items;
                                if (goodsList != null && !goodsList.isEmpty()) {
                                    for (GoodsItemEntity item : goodsList) {
                                        cacheGoodsItem(item);
                                    }
                                }
                            }
                        }
                    } else if (Constants.MessageCodes.codeBvinm.equals(component.type)
                            || Constants.MessageCodes.codeBhinm.equals(component.type)
                            || Constants.MessageCodes.codeDphinm.equals(component.type)
                            || Constants.MessageCodes.codeDpvinm.equals(component.type)) {
                        List<GoodsItemEntity> items = component.mRecommendationList;
                        if (items != null && !items.isEmpty()) {
                            for (GoodsItemEntity item : items) {
                                // Goods from these components are collected rather than cached at
                                // once; modes other than 2 and 3 are not cached from them.
                                if (item.businessMode == 2) {
                                    recommendMode2Map.put(item.goodsId, item);
                                }
                                if (item.businessMode == 3) {
                                    recommendMode3Map.put(item.goodsId, item);
                                }
                            }
                        }

                        // 记录这个模块
                        moduleIndexMap.put(module.moduleId, i);
                    }
                }
            }

            // 先移除上一次推荐模块缓存的商品，再缓存本次推荐的商品
            if (!this.recommendMode2Map.isEmpty()) {
                // Example: previous pass recommended g1 and this one g2, both mode 2; g1 is
                // removed here and g2 is added below.
                for (String goodsId : this.recommendMode2Map.keySet()) {
                    if (goodsMode2Map.containsKey(goodsId)) {
                        goodsMode2Map.remove(goodsId);
                    }
                }
            }
            if (!this.recommendMode3Map.isEmpty()) {
                for (String goodsId : this.recommendMode3Map.keySet()) {
                    if (goodsMode3Map.containsKey(goodsId)) {
                        goodsMode3Map.remove(goodsId);
                    }
                }
            }
            // Caching the new set after eviction keeps a goods id that was recommended in both
            // passes.
            if (!recommendMode2Map.isEmpty()) {
                for (String goodsId : recommendMode2Map.keySet()) {
                    cacheGoodsItem(recommendMode2Map.get(goodsId));
                }
            }
            if (!recommendMode3Map.isEmpty()) {
                for (String goodsId : recommendMode3Map.keySet()) {
                    cacheGoodsItem(recommendMode3Map.get(goodsId));
                }
            }
            this.recommendMode2Map.clear();
            this.recommendMode3Map.clear();
            // From here the fields refer to this pass's maps, for the next call's eviction.
            this.recommendMode2Map = recommendMode2Map;
            this.recommendMode3Map = recommendMode3Map;
        }
    }

    private void cacheGoodsItem(GoodsItemEntity goodsItem) {
        // Duplicate goodsId overwrites the earlier item; businessMode values other than 1, 2 and 3
        // are not cached.
        switch (goodsItem.businessMode) {
            case 1:
                goodsMode1Map.put(goodsItem.goodsId, goodsItem);
                break;
            case 2:
                goodsMode2Map.put(goodsItem.goodsId, goodsItem);
                break;
            case 3:
                goodsMode3Map.put(goodsItem.goodsId, goodsItem);
                break;
            default:
                break;
        }
    }
}
