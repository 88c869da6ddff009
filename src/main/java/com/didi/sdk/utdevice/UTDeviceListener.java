package com.didi.sdk.utdevice;

/**
 * The device-id listener UTDeviceHolder keeps for the host app; nothing in the app calls it yet.
 */
public interface UTDeviceListener {
}
