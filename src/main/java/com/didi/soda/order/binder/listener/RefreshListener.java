/*
 * Callback with no arguments, signalling that a refresh is wanted.
 */
package com.didi.soda.order.binder.listener;

/**
 * Description 刷新接口
 */

public interface RefreshListener {
    public void onRefresh();
}
