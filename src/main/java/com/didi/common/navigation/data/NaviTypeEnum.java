package com.didi.common.navigation.data;

/** Whose navigation runs (the map SDK's own or another app's). */
public enum NaviTypeEnum {
}
