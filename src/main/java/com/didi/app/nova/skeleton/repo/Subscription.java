package com.didi.app.nova.skeleton.repo;

/**
 * 可以取消订阅，也可以进行激活状态的变更(暂停与恢复)
 */
public interface Subscription {

    /**
     * 是否已经取消订阅
     */
    boolean isUnsubscribed();

    /**
     * 进行状态取消
     */
    void unsubscribe();

    /**
     * 激活状态发生变化
     */
    void activeChange(boolean active);

}
