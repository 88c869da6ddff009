/*
 * Enum of three push channel types, each holding a lowercase name string that is set in the
 * constructor and returned by getName.
 */
package com.didi.soda.onesdk.layer.serviceinterface.push;

import com.didi.hotpatch.Hack;

/**
 * 外卖的Push类型
 */
public enum WMPushType {
    GEITUI_PUSH("geitui"),
    XIAOMI_PUSH("xiaomi"),
    TENCENT_PUSH("tencent");

    /**
     * Assigned only in the constructor.
     */
    private String mName;

    WMPushType(String name) {
        mName = name;
        // Never executed; only references the hot-patch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public String getName() {
        return mName;
    }
}
