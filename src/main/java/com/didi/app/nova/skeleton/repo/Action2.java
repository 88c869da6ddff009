package com.didi.app.nova.skeleton.repo;

import android.support.annotation.Nullable;

/**
 * 当监听的数据发生变化时,或者该 Observer 变成 active(上层页面重新回到前台)
 */
public interface Action2<T> extends Action<T> {
    /**
     * @param subscription 可以控制取消订阅
     */
    void call(@Nullable T t, Subscription subscription);
}
