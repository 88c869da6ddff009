/*
 * Declares the goods component. fetchGoods delivers one shop's GoodsItemEntity to an Action as a
 * Resource2 within a ScopeContext, while fetchRecommend returns nothing and takes no callback.
 */
package com.didi.soda.manager.service;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.tracker.rec.RecParams;

/**
 * 获取商品信息管理
 */
public interface GoodsService extends ManagedComponent {


    void fetchGoods(String shopId, ScopeContext scopeContext, Action<Resource2<GoodsItemEntity>> action);

    void fetchRecommend(String shopId, String goodsId, boolean reload, int countLimit, RecParams trackParams);
}
