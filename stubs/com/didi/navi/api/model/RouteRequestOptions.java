package com.didi.navi.api.model;

/** Stands in for the navigation SDK's route request options, which the driver controller hands on to its manager unread. */
public class RouteRequestOptions {
}
