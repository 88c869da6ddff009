package com.didi.payment.creditcard.china.utils;

import android.view.View;

/**
 * Passes on a click only when the last one passed on is at least MIN_INTERVAL ms ago.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
