package com.didi.common.navigation.callback.sctx;

/** Result of the passenger's own route choice. */
public interface IRoutePersonalCallback {
    void onRoutePersonalResult(int status, String message);
}
