package com.didi.map.outer.model;

/**
 * The navigation map's camera state.
 */
public class CameraState {
}
