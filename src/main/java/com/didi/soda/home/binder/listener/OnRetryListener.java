/*
 * Callback with a single no-argument retry method.
 */
package com.didi.soda.home.binder.listener;

public interface OnRetryListener {
    void retry();
}
