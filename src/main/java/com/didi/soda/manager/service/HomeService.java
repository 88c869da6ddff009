/*
 * Declares the home-page component that ManagerRegistry loads, with HomeDataService registered as
 * its default. Loaders that take a ScopeContext and an Action deliver Resource2 results.
 * loadCategory and loadPoi take only request parameters and return nothing. Tab selection,
 * refresh, clearing, and exposure and click reporting complete the interface.
 */
package com.didi.soda.manager.service;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.HomeClassifyEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;

/**
 * 首页管理类
 */
public interface HomeService extends ManagedComponent {

    void loadFeed(ScopeContext scopeContext, Action<Resource2<HomeFeedEntity>> action);

    void loadCategory(String scene, int itemId, String appBizType, int offset, int size, boolean pInterval);

    void loadPoi(String scene, int itemId, String appBizType, int size, boolean resRequest);

    void loadClassify(ScopeContext scopeContext, Action<Resource2<HomeClassifyEntity>> action);

    void checkUser(ScopeContext scopeContext, Action<Resource2<UserCheckEntity>> action);

    /**
     * 首页选中tab某一项
     *
     * @param index
     */
    void selectTab(int index);

    /**
     * 首页需要刷新
     */
    void refresh();

    /**
     * 返回当前tab所在的index
     *
     * @return
     */
    int getTabIndex();

    /**
     * clear home 的所有变量
     */
    void clearHome();

    /**
     * 统计曝光信息
     */
    void reportExposure(int index, String feedType, int startPos, int count, String fullUrl, String extend, boolean isTab);
    /**
     * Takes tabIndex and index as separate values, whereas reportExposure takes a single index
     * plus startPos and count for a range.
     */
    void reportClick(int tabIndex, String feedType, int index, String fullUrl, String extend, boolean isTab);
}
