/*
 * Implements the cart selection operations by forwarding each call unchanged to the
 * CartAccountRepo instance looked up through EventBus2. The class holds no state of its own, so
 * any instance acts on the same shared repo.
 */
package com.didi.soda.cart.provider;

import android.support.annotation.NonNull;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.manager.service.ShoppingCartService;

import java.util.List;

/**
 * 增删改逻辑类
 */
class CartDataDelegate implements ShoppingCartService.CartSelectionOps {
    @Override
    public void deleteShop(String businessId) {
        EventBus2.get(CartAccountRepo.class).deleteBusiness(businessId);
    }

    /**
     * Despite the parameter name, the list is passed to the repo's deleteBusinesses.
     */
    @Override
    public void deleteShops(List<String> goodsIds) {
        EventBus2.get(CartAccountRepo.class).deleteBusinesses(goodsIds);
    }

    @Override
    public void deleteGoods(List<String> goodsIds) {
        // Forwards to subtractGoods rather than a delete method of the repo.
        EventBus2.get(CartAccountRepo.class).subtractGoods(goodsIds);

    }

    @Override
    public void sortBills(@NonNull String businessId, @NonNull List<BusinessAccountBillParam> params,
                                 CalculateConfig config, ScopeContext scopeContext) {
        // Passes config and scopeContext through as given; a null config is not replaced here.
        EventBus2.get(CartAccountRepo.class).updateBillParams(
                businessId,
                params,
                config,
                scopeContext);
    }

    @Override
    public void selectWithSource(String businessId, String couponId) {
        // Selecting a coupon maps to the repo's changeCoupon for that business.
        EventBus2.get(CartAccountRepo.class).changeCoupon(businessId, couponId);
    }

}
