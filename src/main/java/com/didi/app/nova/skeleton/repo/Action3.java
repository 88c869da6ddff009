/*
 * Adapts a value before delivery: invoke runs filter, and only when it returns true converts the
 * value with before and passes the result, with the subscription, to call; rejected values are
 * dropped without any callback.
 */
package com.didi.app.nova.skeleton.repo;

import com.didi.hotpatch.Hack;

/**
 * 可以进行数据转换 R 和 过滤 filter Action
 */
public abstract class Action3<T, R> implements Action<T> {

    public Action3() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 是否可以处理
     */
    protected abstract boolean filter(T t);

    /**
     * 数据转换为 R
     */
    protected abstract R before(T t);

    /**
     * 数据回调
     */
    protected abstract void call(R r, Subscription subscription);

    public void invoke(T t, Subscription subscription) {
        if (filter(t)) {
            call(before(t), subscription);
        }
    }
}
