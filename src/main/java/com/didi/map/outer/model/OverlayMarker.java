package com.didi.map.outer.model;

/**
 * A marker a navigation overlay draws (the car).
 */
public class OverlayMarker extends Marker {
}
