package com.didi.map.outer.map;

/**
 * The map a navigation controller moves its camera on.
 */
public interface MapHandle {
}
