package com.didi.common.navigation.callback.navi;

/** Receives the zoom level change the navigation map computed. */
public interface ICalculateDeltaZoomLevelCallback {
    void onResult(float zoomLevel);
}
