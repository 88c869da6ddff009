package com.didi.common.map;

/**
 * The map vendors a {@link MapView} can be started with.
 */
public enum MapVendor {
    AMAP,
    DIDI,
    TENCENT,
    DMAP_ONLY,
    GOOGLE
}
