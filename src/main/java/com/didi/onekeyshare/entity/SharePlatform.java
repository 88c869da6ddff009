package com.didi.onekeyshare.entity;

/**
 * The share targets; the number is the one callers map their channels to, the name the one
 * platforms match on and manifest app keys are read under.
 */
public enum SharePlatform {
    UNKNOWN(-1, "UNKNOWN"),
    WXCHAT_PLATFORM(1, "Wechat"),
    WXMOMENTS_PLATFORM(2, "WechatMoments"),
    QQ_PLATFORM(3, "QQ"),
    QZONE_PLATFORM(4, "QZone"),
    ALIPAY_FRIEND_PLAFORM(5, "ALIPAY_FRIENDS"),
    ALIPAY_CIRCLE_PLAFORM(6, "ALIPAY_TIMELINE");

    private final int value;
    private final String name;

    SharePlatform(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() {
        return value;
    }

    public String platformName() {
        return name;
    }

    public static SharePlatform valueOf(int value) {
        for (SharePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return UNKNOWN;
    }
}
