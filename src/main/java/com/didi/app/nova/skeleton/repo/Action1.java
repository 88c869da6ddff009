/*
 * Callback given each delivered value, which may be null.
 */
package com.didi.app.nova.skeleton.repo;

import android.support.annotation.Nullable;

/**
 * 监听数据变化
 */
public interface Action1<T> extends Action<T> {
    void call(@Nullable T t);
}
