package com.didi.common.navigation.callback.navi;

/** Told when the navigation map switches between day and night. */
public interface IDayNightModeChangeCallback {
}
