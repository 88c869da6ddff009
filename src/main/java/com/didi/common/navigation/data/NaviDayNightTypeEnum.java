package com.didi.common.navigation.data;

/** The navigation map's day/night style. */
public enum NaviDayNightTypeEnum {
}
