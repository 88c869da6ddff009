/*
 * Feeds the home classify list by turning the current HomeFeedInfo into a HomeService.loadPoi
 * request. Item and shop lookups are then answered from the HomeClassifyRepo cache that this
 * request fills. Only the feedInfo reference is stored, so each fetch reads its paging and sort
 * state as it is at that moment.
 */
package com.didi.soda.home.feed;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.home.component.feed.HomeFeedInfo;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.HomeService;

public class HomeClassifyFetcher implements HomeFetcher {

    private static final String TAG = "HomeClassifyFetcher";

    private HomeService homeService;
    private HomeFeedInfo feedInfo;

    public HomeClassifyFetcher(HomeFeedInfo feedInfo) {
        this.feedInfo = feedInfo;
        homeService = ManagerRegistry.getService(HomeService.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    public void fetch(boolean refresh) {
        Logger2.info(TAG, "getHomeNavigationData, refresh = " + refresh + ", mHomeFeedInfo = " + feedInfo
                .toString());
        // loadPoi's slots are keyword, type, moduleTitle, shopNumMax and isLastPage. The last shop
        // id therefore lands in moduleTitle and the page index in shopNumMax. HomeDataService
        // passes refresh on to HomeClassifyRepo.fetch, where true clears the repo's caches.
        homeService.loadPoi(feedInfo.getNavigationKey(),
                feedInfo.getSortType().ordinal(),
                feedInfo.getLastShopId(),
                feedInfo.getPageIndex(),
                refresh);
    }

    @Override
    public GoodsItemEntity getGoodsItem(String goodsId, int poiType) {
        // poiType is ignored here, and the lookup goes by goodsId only.
        return EventBus2.get(HomeClassifyRepo.class)
                .getGoodsItem(goodsId);
    }

    @Override
    public BusinessInfoEntity getBusinessInfo(String businessId) {
        return EventBus2.get(HomeClassifyRepo.class).getBusinessInfo(businessId);
    }

    @Override
    public void updateBusinessInfo(@NonNull BusinessInfoEntity businessInfo) {
        EventBus2.get(HomeClassifyRepo.class).updateBusinessInfo(businessInfo);
    }

}
