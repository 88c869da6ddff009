package com.didi.map.outer.model;

/**
 * Display options a driver controller hands to its navigation overlay.
 */
public class NavOverlayOptions {
}
