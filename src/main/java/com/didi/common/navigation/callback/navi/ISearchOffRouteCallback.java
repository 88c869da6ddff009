package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.NaviRoute;

import java.util.ArrayList;

/** Start and result of the route search after leaving the route; failure and fence stop. */
public interface ISearchOffRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(ArrayList<NaviRoute> routes, String entityName);

    void onOffRouteRetryFail();

    void onNavigationFence();
}
