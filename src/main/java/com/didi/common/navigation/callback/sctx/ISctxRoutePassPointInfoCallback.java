package com.didi.common.navigation.callback.sctx;

/** Pass-point information of the shared route (no vendor reports any yet). */
public interface ISctxRoutePassPointInfoCallback {
}
