package com.didi.map.outer.model;

/**
 * The options of a marker added to the own map.
 */
public class MarkerOptions extends MapMarkerOptions {
}
