package com.didi.map.outer.model;

/**
 * Told of all the user's gestures on the map.
 */
public interface MapAllGestureListener {
}
