/*
 * Base class for push message handlers: subclasses supply a name and a WMPushType, may override
 * the priority, and receive raw message bytes in onMessage, marked to run on the main thread.
 */
package com.didi.soda.onesdk.layer.serviceinterface.push;

import android.support.annotation.MainThread;

import com.didi.hotpatch.Hack;

/**
 * 消息处理器
 */
public abstract class PushHandler {

    public static final int DEFAULT_PRIORITY = 1;

    public PushHandler() {
        // Never executed; only references the hot-patch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public abstract String getName();

    public abstract WMPushType getPushType();

    /**
     * Push优先级
     */
    public int getPriority() {
        // Base value is -1 unless a subclass overrides it.
        return -1;
    }

    /**
     * 处理Push消息
     */
    @MainThread
    public void onMessage(String pushId, byte[] data) {
    }
}
