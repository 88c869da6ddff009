package com.didi.common.navigation.data;

/** Navigation settings: route retries and whether the map recovers its follow mode after a touch. */
public class DidiConfig {
    public int retryCount;
    public int reTryDelayTime;
    public boolean mapRecoverAfterTouch;
}
