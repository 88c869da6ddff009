/*
 * Flags clicks that arrive within 500 ms of the last accepted click, using one static timestamp
 * shared by all callers.
 */
package com.didi.soda.customer.util;

import android.support.annotation.MainThread;

import com.didi.hotpatch.Hack;

/**
 * 防抖快速点击
 */
public final class ClickDebouncer {

    private ClickDebouncer() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private static final long intervalMillis = 500;

    private static long lastClickTime = 0L;

    @MainThread
    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime untouched, so clicks at 1000, 1300 and 1600 ms come
        // out accepted, rapid and accepted.
        boolean rapid = now - lastClickTime < intervalMillis;
        if (!rapid) {
            lastClickTime = now;
        }
        return rapid;
    }
}
