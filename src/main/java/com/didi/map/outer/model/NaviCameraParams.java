package com.didi.map.outer.model;

/**
 * The navigation camera's parameters a zoom level is worked out from.
 */
public class NaviCameraParams {
}
