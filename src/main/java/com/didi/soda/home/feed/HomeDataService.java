/*
 * Serves as the HomeService provider and routes its data calls to three repos looked up through
 * EventBus2. HomeFeedRepo handles the feed, HomeClassifyRepo handles classify and shop lists, and
 * UserCheckRepo handles the user check. Starting a request and observing its result are separate
 * calls: the load and report methods start requests, while loadFeed, loadClassify and checkUser
 * subscribe an observer for a scope. The only mutable state is currentPageSize, which selectTab
 * sets and several requests pass along. The lifecycle methods do nothing.
 */
package com.didi.soda.home.feed;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.rpc.entity.HomeClassifyEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;
import com.didi.soda.manager.service.HomeService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(HomeService.class)
public class HomeDataService implements HomeService {

    /**
     * Gives currentPageSize its starting value and is not read anywhere else.
     */
    private int pageSize = 20;
    /**
     * Starts at 20. selectTab overwrites it, getTabIndex reads it back, and reportClick and
     * loadPoi pass on whatever value it holds.
     */
    private int currentPageSize = pageSize;

    public HomeDataService() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void create() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void reportExposure(int type, String bizcode, int page, int feedIndex, String keyword,
                               String actId, boolean isLastPage) {
        // Passes feedIndex in the fourth slot of loadHomeFeed, and actId in the slot where
        // reportClick passes moduleName.
        EventBus2.get(HomeFeedRepo.class)
                .loadHomeFeed(type, bizcode, page, feedIndex, keyword, actId, isLastPage);
    }

    @Override
    public void reportClick(int type, String bizcode, int page, String keyword,
                            String moduleName, boolean isLastPage) {
        // Fills the fourth slot of loadHomeFeed with currentPageSize, so a request sent before any
        // selectTab call carries 20.
        EventBus2.get(HomeFeedRepo.class)
                .loadHomeFeed(type, bizcode, page, currentPageSize, keyword, moduleName, isLastPage);
    }

    @Override
    public void refresh() {
        EventBus2.get(HomeFeedRepo.class)
                .refreshModules();
    }

    @Override
    public void loadFeed(ScopeContext scopeContext,
                         Action<Resource2<HomeFeedEntity>> onChangedAction) {
        EventBus2.get(HomeFeedRepo.class)
                .subscribe(scopeContext, onChangedAction);
    }


    @Override
    public void loadPoi(String keyword, int type, String moduleTitle, int shopNumMax,
                        boolean isLastPage) {
        // Unlike loadCategory, this uses currentPageSize as the goods row limit instead of a
        // caller value. isLastPage becomes the repo's refresh flag, so passing true clears its
        // caches.
        EventBus2.get(HomeClassifyRepo.class)
                .fetch(keyword, type, moduleTitle, shopNumMax, currentPageSize, isLastPage);
    }

    @Override
    public void loadCategory(String keyword, int type, String moduleTitle, int shopNumMax,
                             int goodsRowMax, boolean isNavigation) {
        EventBus2.get(HomeClassifyRepo.class)
                .fetch(keyword, type, moduleTitle, shopNumMax, goodsRowMax, isNavigation);
    }

    @Override
    public void loadClassify(ScopeContext scopeContext,
                             Action<Resource2<HomeClassifyEntity>> onChangedAction) {
        EventBus2.get(HomeClassifyRepo.class)
                .subscribe(scopeContext, onChangedAction);
    }


    @Override
    public void selectTab(int selectTabPosition) {
        // Any int is accepted here, and that same value later feeds reportClick and loadPoi.
        currentPageSize = selectTabPosition;
    }

    @Override
    public int getTabIndex() {
        return currentPageSize;
    }


    @Override
    public void clearHome() {
        // Starts a UserCheckRepo request; callers subscribe to its result through checkUser.
        EventBus2.get(UserCheckRepo.class)
                .loadUserCheck();
    }

    @Override
    public void checkUser(ScopeContext scopeContext,
                          Action<Resource2<UserCheckEntity>> onChangedAction) {
        EventBus2.get(UserCheckRepo.class)
                .subscribe(scopeContext, onChangedAction);
    }


}
