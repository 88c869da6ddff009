package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.NaviRoute;

import java.util.ArrayList;

/** Start and result of a route search. */
public interface ISearchRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(ArrayList<NaviRoute> routes, String entityName);
}
