/*
 * Callback that receives one RouteSegment through onResult.
 */
package com.didi.navi.api;

public interface RouteCallback {
    void onResult(RouteSegment seg);
}
