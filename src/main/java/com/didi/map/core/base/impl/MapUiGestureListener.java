package com.didi.map.core.base.impl;

/**
 * Told of the user's gestures on the map view and its UI controls.
 */
public interface MapUiGestureListener {
}
