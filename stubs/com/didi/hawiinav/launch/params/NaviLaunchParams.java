package com.didi.hawiinav.launch.params;

/** Stands in for the navigation SDK's launch parameters, which the driver controller hands on to its manager unread. */
public class NaviLaunchParams {
}
