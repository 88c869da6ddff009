/*
 * Dismisses the shopping-cart tip as soon as scroll progress is anything other than 0, and leaves
 * it alone at progress 0.
 */
package com.didi.soda.cart.component.behavior;

import com.didi.soda.customer.widget.ShoppingCartTip;

public class ShoppingCartTipListener implements ProgressListener {

    private ShoppingCartTip tip;

    public ShoppingCartTipListener(ShoppingCartTip tip) {
        this.tip = tip;
    }

    @Override
    public void onProgressChanged(float progress) {
        if (tip != null && progress != 0) {
            tip.dismiss();
        }
    }
}
