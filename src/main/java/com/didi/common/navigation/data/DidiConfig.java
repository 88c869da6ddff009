package com.didi.common.navigation.data;

/** Navigation settings of the own map vendor: route retries and the camera's return after a touch. */
public class DidiConfig {
    public int retryCount;
    public int reTryDelayTime;
    public int mapRecoverAfterTouch;
}
