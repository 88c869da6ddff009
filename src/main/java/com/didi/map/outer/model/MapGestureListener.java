package com.didi.map.outer.model;

/**
 * Told of the user's gestures on the map.
 */
public interface MapGestureListener {
}
