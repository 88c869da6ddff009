/*
 * Drives the main home feed. fetch turns the current HomeFeedInfo into a HomeService.reportClick
 * call, and HomeDataService forwards that call to HomeFeedRepo.loadHomeFeed. Item lookups, shop
 * lookups and shop updates go directly to HomeFeedRepo. Only the feedInfo reference is stored, so
 * each fetch reads its current sort, paging and trace state.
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

public class HomeFeedFetcher implements HomeFetcher {

    private static final String TAG = "HomeFeedFetcher";

    private HomeFeedInfo feedInfo;
    private HomeService homeService;

    public HomeFeedFetcher(HomeFeedInfo feedInfo) {
        this.feedInfo = feedInfo;
        // The service is looked up once here, and every later fetch uses that same instance.
        homeService = ManagerRegistry.getService(HomeService.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    public void fetch(boolean refresh) {
        Logger2.info(TAG, "getHomeFeedData, refresh = " + refresh + ", mHomeFeedInfo = " + feedInfo.toString());
        // reportClick adds the service's currentPageSize and forwards to loadHomeFeed. nearbyTraceId
        // fills the moduleName slot and refresh fills isLastPage.
        homeService.reportClick(feedInfo.getSortType().ordinal(),
                feedInfo.getLastShopId(),
                feedInfo.getPageIndex(),
                feedInfo.recommendTraceId,
                feedInfo.nearbyTraceId,
                refresh);
    }

    @Override
    public GoodsItemEntity getGoodsItem(String goodsId, int poiType) {
        // Unlike the classify fetcher, this one passes poiType on to the repo lookup.
        return EventBus2.get(HomeFeedRepo.class).getGoodsItem(goodsId, poiType);
    }

    @Override
    public BusinessInfoEntity getBusinessInfo(String businessId) {
        return EventBus2.get(HomeFeedRepo.class).getBusinessInfo(businessId);
    }

    @Override
    public void updateBusinessInfo(@NonNull BusinessInfoEntity businessInfo) {
        EventBus2.get(HomeFeedRepo.class).updateBusinessInfo(businessInfo);
    }
}
