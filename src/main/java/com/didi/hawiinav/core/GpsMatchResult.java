package com.didi.hawiinav.core;

/**
 * What the guidance engine makes of one location: the matched point, the guidance at that moment
 * and the camera or speed check ahead.
 */
public class GpsMatchResult {
    public LocationInput matchedPoint;
    public RouteGuidance nextEventPoint;
    public CameraInfo cameraInfo = new CameraInfo();
}
