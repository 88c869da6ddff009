package com.didi.map.outer.model;

/**
 * An element a zoom-to-span camera must keep on screen.
 */
public class SpanElement {
}
