/*
 * Holds one compile-time string tag for the shopping cart calculation, equal to its own name in
 * upper camel case.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

/**
 * 购物车相关tag
 */
public class CartTags {

    // ShoppingCartCalculate
    public static final String shoppingCartCalculate = "ShoppingCartCalculate";

    public CartTags() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

}
