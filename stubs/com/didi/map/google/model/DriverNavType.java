// Stand-in for the Google shared-ride SDK's driver navigation kind.
package com.didi.map.google.model;

public enum DriverNavType {
    AMAP_NATIVE, AMAP_THIRD, BAIDU_THIRD, GOOGLE_NATIVE, GOOGLE_THIRD, SOSO_NATIVE, SOSO_THIRD
}
