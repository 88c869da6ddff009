package com.didi.common.navigation.data;

/** The navigation the driver uses: native or third-party, by vendor. */
public enum DriverNavType {
    AMAP_NATIVE,
    AMAP_THIRD,
    BAIDU_THIRD,
    SOSO_NATIVE,
    SOSO_THIRD,
    DIDI_NATIVE
}
