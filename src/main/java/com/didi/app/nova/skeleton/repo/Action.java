package com.didi.app.nova.skeleton.repo;

/**
 * 数据变化监听 Action
 */
public interface Action<T> {
}
