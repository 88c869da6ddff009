// Stand-in for the own-map SDK's shared-route watcher; only its route-change callback is named.
package com.didi.map.hawaii;

import com.didi.map.outer.model.LatLng;

public class SctxRouteWatcher {
    public interface NavDemoToCallback {
        void onRouteComing(LatLng driverPosition, LatLng from, LatLng to);
    }
}
