package com.didi.common.navigation.callback.navi;

/** Told when the driver goes over the speed limit. */
public interface IOverSpeedListener {
}
