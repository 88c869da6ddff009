/*
 * Lifecycle contract that a wrapper drives in the order create, start, stop, destroy, plus a name.
 */
package com.didi.soda.manager.service;

public interface ManagedComponent {

    String getName();

    /**
     * 业务初始化
     */
    void create();

    /**
     * 业务清空
     */
    void destroy();

    /**
     * 业务启动
     */
    void start();

    /**
     * 业务停止
     */
    void stop();
}
