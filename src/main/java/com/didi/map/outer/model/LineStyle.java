package com.didi.map.outer.model;

/**
 * Style of a route line.
 */
public class LineStyle {
}
