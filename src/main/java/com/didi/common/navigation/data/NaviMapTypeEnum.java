package com.didi.common.navigation.data;

/** How the navigation map is turned (heading or north up). */
public enum NaviMapTypeEnum {
}
