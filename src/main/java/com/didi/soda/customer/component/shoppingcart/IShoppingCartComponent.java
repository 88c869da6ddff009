/*
 * Abstract base for a shopping-cart component that binds Contract.View2 to Contract.Presenter
 * through MvpComponent; subclasses add whether the cart panel is showing and how to hide it.
 */
package com.didi.soda.customer.component.shoppingcart;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;

/**
 * 购物车基类
 */
public abstract class IShoppingCartComponent extends MvpComponent<Contract.View2, Contract.Presenter> {

    public IShoppingCartComponent(@NonNull ViewGroup parent) {
        super(parent);
    }

    /**
     * 购物车是否正在显示
     *
     * @return 是否显示购物车
     */
    public abstract boolean isCartShowing();

    /**
     * 隐藏购物车面板
     */
    public abstract void hideCart();
}
