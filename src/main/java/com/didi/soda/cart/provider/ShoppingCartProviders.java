/*
 * Static factories that build the cart sub-services. Every call creates new objects, and the two
 * operators each get their own CartLimitChecker and CartDataDelegate.
 */
package com.didi.soda.cart.provider;

import com.didi.soda.manager.service.ShoppingCartService;

/**
 * Cart necessary services
 */
public class ShoppingCartProviders {

    /********************************************
     *              动画模块接口
     * *****************************************/

    public static ShoppingCartService.CartAnimationOps createOperationProvider() {
        // Pairs a limit checker with a data delegate so the animation-facing operator can validate
        // before changing the cart.
        return new ExternalCartOperator(new CartLimitChecker(), new CartDataDelegate());
    }

    /********************************************
     *               增删改模块接口
     * *****************************************/
    public static ShoppingCartService.CartItemOps createCheckoutProvider() {
        // Uses the same checker and delegate pair as above, wrapped in InternalCartOperator.
        return new InternalCartOperator(new CartLimitChecker(), new CartDataDelegate());
    }

    /********************************************
     *               校验模块接口
     * *****************************************/

    public static ShoppingCartService.CartActions createLimitValidator() {
        // The checker holds no state, so a new instance behaves the same as any other.
        return new CartLimitChecker();
    }
}
