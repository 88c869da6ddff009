package com.didi.map.outer.model;

/**
 * A heat overlay's options.
 */
public class HeatOverlayOptions {
}
