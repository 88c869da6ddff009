package com.didi.hawiinav.outer.navigation;

import com.didi.navi.order.RouteResponse;

import java.util.ArrayList;

/** Stands in for the navigation SDK's route search result: the routes found, the answer, its code and message. */
public class RouteResultHolder {
    public ArrayList<NavRoute> routes;
    public RouteResponse response;
    public int errorCode;
    public String errorMessage;
}
