package com.didi.soda.manager.service;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.soda.cart.provider.CalculateConfig;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.component.shoppingcart.IShoppingCartComponent;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

import java.util.List;
import java.util.Map;

/**
 * 购物车管理类
 */
public interface ShoppingCartService extends ManagedComponent {

    /**
     * 获取购物车中全部商品的数量
     *
     * @param shopId
     * @return int total
     */
    @Deprecated
    int getCartCount(@NonNull String shopId);

    /**
     * 获取购物车中指定商品的数量
     *
     * @param shopId 门店id
     * @return Map<String, GoodsAmount> shopId > GoodsAmount
     */
    @Deprecated
    Map<String, GoodsAmountModel> getGoodsAmounts(@NonNull String shopId);

    /**
     * 监听商品数量
     *
     * @param scopeContext
     * @param action1      Map<String, GoodsAmount> shopId > GoodsAmount
     * @return
     */
    Subscription subscribeGoodsAmounts(ScopeContext scopeContext, Action1<Map<String, GoodsAmountModel>> action1);

    /**
     * 获取指定商家的商品数量
     *
     * @param shopId 门店id
     * @return GoodsAmount
     */
    @Deprecated
    GoodsAmountModel getGoodsAmount(@NonNull String shopId);

    /**
     * 获取账单信息
     *
     * @return
     */
    Resource2<BusinessAccountBillListEntity> getBill();

    /**
     * 监听账单
     */
    Subscription subscribeBill(ScopeContext scopeContext, Action<Resource2<BusinessAccountBillListEntity>> resourceAction1);

    /**
     * 更新账单
     *
     * @param bill
     */
    void setBill(Resource2<BusinessAccountBillListEntity> bill);


    /**
     * 创建购物车component
     * @param parent
     * @return
     */
    IShoppingCartComponent createCartView(ViewGroup parent);

    /**
     * 获取负责购物车动画动画
     *
     * @return
     */
    CartAnimationOps getAnimations();

    /**
     * 获取处理购物车内条目的操作
     */
    CartItemOps getSelection();


    /**
     * 获取购物车操作的回调
     *
     * @return
     */
    CartActions getCartActions();

    /**
     * 定义购物车动画
     */
    interface CartAnimationOps extends CartSelectionOps {
        /**
         * Takes the same item and business status as addItem plus a start point, but no shopId.
         */
        void addGoods(Context activityContext, final ScopeContext scopeContext, final GoodsItemEntity item,
                        final PointF startPosition, BusinessStatus status);

        /**
         * Removal is keyed by menuId alone, unlike removeItem, which also takes shopId.
         */
        void subtractGoods(Context activityContext, final ScopeContext scopeContext, final String menuId);
    }

    /**
     * 定义购物车项操作
     */
    interface CartItemOps extends CartSelectionOps {
        /**
         * Adds one unit to the cart entry named by mduId.
         */
        void addGoods(Context activityContext, final ScopeContext scopeContext, final GoodsItemEntity item,
                     final String mduId, BusinessStatus status);

        /**
         * goodsId finds the item; mduId names the cart entry to reduce.
         */
        void subtractGoods(Context activityContext, final ScopeContext scopeContext, final String goodsId, final String mduId);
    }


    /**
     * 定义购物车选择操作
     */
    interface CartSelectionOps {

        /**
         * 删除商家
         */
        void deleteShop(@Nullable String shopId);

        /**
         * 选择组件来源
         */
        void selectWithSource(@Nullable String itemId, @Nullable String source);

        /**
         * 删除商品
         */
        void deleteGoods(@Nullable List<String> goodsIds);

        /**
         * 删除多个商家
         */
        void deleteShops(@Nullable List<String> shopIds);

        /**
         * shopId and items must not be null; config and scopeContext carry no such rule.
         * CartAnimationOps and CartItemOps both inherit this method, so either can trigger a
         * recalculation.
         */
        void sortBills(@NonNull String shopId,
                       @NonNull List<BusinessAccountBillParam> items,
                       CalculateConfig config,
                       ScopeContext scopeContext);
    }

    /****
     * 定义购物车actions，外部可注入回调
     */
    interface CartActions {

        /**
         * 添加商品
         *
         * @param activityContext
         * @param item
         */
        void notifyGoodsAdded(Context activityContext, GoodsItemEntity item, String skuId);

        /**
         * 是否可以添加商品
         *
         * @param activityContext
         * @param item
         * @param businessStatus
         * @return
         */
        boolean canOperate(Context activityContext, GoodsItemEntity item, BusinessStatus businessStatus);

        /**
         * 加入商品前校验购物车上限（商家数、商品数）
         *
         * @param activityContext
         * @param skuId
         * @param shopId
         * @return
         */
        boolean isWithinCartLimit(Context activityContext, String skuId, String shopId);

    }
}
