// Stand-in for the own-map SDK's shared-route driver; only its navigation-kind enum is named.
package com.didi.map.hawaii;

public class DidiSCTXRouteDriver {
    public enum DriverNavType {
        AMAP_NATIVE, AMAP_THIRD, BAIDU_THIRD, SOSO_NATIVE, SOSO_THIRD, DIDI_NATIVE
    }
}
