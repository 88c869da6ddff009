package com.didi.map.google;

import com.didi.map.google.model.SctxRoute;

/** Start and result of the shared-ride driver's route search. */
public interface SctxSearchRouteListener {
    void onBeginToSearch();

    void onFinishToSearch(SctxRoute route, String routeType);
}
