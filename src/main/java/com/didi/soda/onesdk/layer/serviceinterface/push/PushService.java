/*
 * Layer service managing push: init, destroy, start and stop with isRunning for state, register
 * and unregister PushHandler objects, and handleMessage reporting whether a message was handled.
 */
package com.didi.soda.onesdk.layer.serviceinterface.push;

import com.didi.soda.onesdk.layer.serviceinterface.LayerService;

/**
 * Push服务接口
 */
public interface PushService extends LayerService {
    void init();

    void destroy();

    void start();

    void stop();

    /**
     * 添加Push处理
     */
    void register(PushHandler handler);

    /**
     * 删除Push处理
     */
    void unregister(PushHandler handler);

    /**
     * 处理Push消息
     *
     * @return true表示处理，false表示未处理
     */
    boolean handleMessage(int pushId, byte[] data);

    boolean isRunning();

}
