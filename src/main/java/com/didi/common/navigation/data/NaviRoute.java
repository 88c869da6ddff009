package com.didi.common.navigation.data;

/** A vendor's route, held through its delegate. */
public class NaviRoute {
    private final INaviRouteDelegate delegate;

    public NaviRoute(INaviRouteDelegate delegate) {
        this.delegate = delegate;
    }

    public INaviRouteDelegate getDelegate() {
        return delegate;
    }
}
