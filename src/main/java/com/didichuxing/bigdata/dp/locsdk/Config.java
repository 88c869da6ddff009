/*
 * Holds LocateMode; SAVE_GPS_POWER skips GPS when the network provider is also enabled.
 */
package com.didichuxing.bigdata.dp.locsdk;

public final class Config {
    private Config() {
    }

    public enum LocateMode {
        HIGH_ACCURATE, SAVE_GPS_POWER
    }
}
