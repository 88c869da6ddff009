/*
 * Implementers receive one boolean each time the page's shown state changes.
 */
package com.didi.soda.home.component.feed.callback;

/**
 * 类描述：回调当前页面是否显示
 */
public interface FeedVisibilityListener {

    void onVisibilityChanged(boolean isShow);
}
