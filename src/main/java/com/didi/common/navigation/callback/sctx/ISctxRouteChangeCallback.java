package com.didi.common.navigation.callback.sctx;

import com.didi.common.map.model.LatLng;

/** A new shared route is coming: its three points as the vendor reports them. */
public interface ISctxRouteChangeCallback {
    void onRouteComing(LatLng first, LatLng second, LatLng third);
}
