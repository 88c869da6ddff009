/*
 * Gives both RangeListener callbacks empty bodies, so subclasses override only the range start or
 * end they need.
 */
package com.didi.soda.cart.component.lifecycle;

import com.didi.soda.customer.app.RangeListener;

public abstract class ForegroundStateAdapter implements RangeListener {

    @Override
    public void onRangeStart(long currentForegroundTime, long lastBackgroundTime) {

    }

    @Override
    public void onRangeEnd(long currentBackgroundTime, long lastForegroundTime) {

    }
}
