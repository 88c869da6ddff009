package com.didi.common.navigation.data;

/** The same-route service of the map vendor, handed to a navigation with the driver's traver id. */
public class SameRouteProxy {
}
