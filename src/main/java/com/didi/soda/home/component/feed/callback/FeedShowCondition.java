/*
 * Implementers answer one boolean question that decides whether data may be shown.
 */
package com.didi.soda.home.component.feed.callback;

/**
 * 类描述：页面定义可展示数据的条件
 */
public interface FeedShowCondition {
    boolean canShow();
}
