package com.didi.map.outer.model;

/**
 * A circle's options.
 */
public class CircleOptions {
}
