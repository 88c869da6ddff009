package com.didi.map.outer.model;

/**
 * A polygon's options.
 */
public class PolygonOptions {
}
