/*
 * Registered through the ServiceProvider annotation as the ShoppingCartService implementation with
 * priority 1. Requests for the animation, selection and action services build new objects through
 * ShoppingCartProviders on every call. Bill reads, writes, counts and subscriptions are all
 * delegated to the shared CartAccountRepo found through EventBus2, so every caller sees the same
 * cart state. The lifecycle methods do nothing and getName returns null.
 */
package com.didi.soda.cart.provider;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.soda.cart.component.ShoppingCartComponent;
import com.didi.soda.customer.component.shoppingcart.IShoppingCartComponent;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Map;

/**
 * Cart services
 */
@ServiceProvider(value = ShoppingCartService.class, priority = 1)
public class CartServiceProvider implements ShoppingCartService {
    @Override
    public CartAnimationOps getAnimations() {
        // Each call returns a new operator with a fresh checker and delegate, so callers should
        // not rely on instance identity.
        return ShoppingCartProviders.createOperationProvider();
    }

    @Override
    public CartItemOps getSelection() {
        return ShoppingCartProviders.createCheckoutProvider();
    }

    @Override
    public CartActions getCartActions() {
        return ShoppingCartProviders.createLimitValidator();
    }

    @Override
    public IShoppingCartComponent createCartView(ViewGroup containerView) {
        // Builds a new cart component inside the given container on every call.
        return new ShoppingCartComponent(containerView);
    }

    /********************************************
     *                Bill接口
     * *****************************************/
    @Override
    public Resource2<BusinessAccountBillListEntity> getBill() {
        // May return null. The checkers in this package treat a null value as an empty cart.
        return EventBus2.get(CartAccountRepo.class).getValue();
    }

    @Override
    public void setBill(Resource2<BusinessAccountBillListEntity> resource) {
        // Replaces the repo value outright, so every bill subscriber receives the new resource,
        // including loading or error states.
        EventBus2.get(CartAccountRepo.class).setValue(resource);
    }

    @Override
    public int getCartCount(@NonNull String businessId) {
        // Counts are computed by the repo from the current bill for the given business.
        return EventBus2.get(CartAccountRepo.class).getGoodsCount(businessId);
    }

    @Override
    public Map<String, GoodsAmountModel> getGoodsAmounts(@NonNull String businessId) {
        return EventBus2.get(CartAccountRepo.class).getGoodsAmountMap(businessId);
    }
    @Override
    public GoodsAmountModel getGoodsAmount(@NonNull String goodsId) {
        return EventBus2.get(CartAccountRepo.class).getGoodsAmount(goodsId);
    }
    @Override
    public Subscription subscribeGoodsAmounts(ScopeContext context,
                                              Action1<Map<String, GoodsAmountModel>> action) {
        // The subscription is bound to the given ScopeContext, and the returned Subscription is
        // the repo's own.
        return EventBus2.get(CartAccountRepo.class).subscribeGoodsAmounts(context, action);
    }

    @Override
    public Subscription subscribeBill(ScopeContext context,
                                      Action<Resource2<BusinessAccountBillListEntity>> action) {

        // The action receives whole Resource2 values, including the loading state published by
        // CalculateTask.
        return EventBus2.get(CartAccountRepo.class).subscribe(context, action);
    }

    @Override
    public String getName() {
        // This service has no name and returns null.
        return null;
    }

    /**
     * Start, stop, create and destroy are no-ops, so no setup or teardown is needed around the
     * delegating calls.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
