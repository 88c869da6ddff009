package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

/** Holds the time of the last GPS fix for the SDK's sensor side. */
class SensorMonitor {
    private static SensorMonitor instance;
    private volatile long gpsFixedTimestamp;

    private SensorMonitor() {
    }

    static synchronized SensorMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new SensorMonitor();
        }
        return instance;
    }

    void setGpsFixedTimestamp(long timestamp) {
        gpsFixedTimestamp = timestamp;
    }
}
