/*
 * Wraps a vendor route delegate and forwards the point list, distance text and time to it. Callers
 * needing any other route value read it through getDelegate.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;

import java.util.List;

/** A vendor's route, held through its delegate. */
public class NaviRoute {
    /**
     * Final and never checked for null, so each forwarding getter calls straight into whatever was
     * passed to the constructor.
     */
    private final INaviRouteDelegate delegate;

    public NaviRoute(INaviRouteDelegate delegate) {
        this.delegate = delegate;
    }

    public INaviRouteDelegate getDelegate() {
        return delegate;
    }

    public List<LatLng> getRoutePoints() {
        return delegate.getRoutePoints();
    }

    public String getDistanceInfo() {
        return delegate.getDistanceInfo();
    }

    public int getTime() {
        return delegate.getTime();
    }
}
