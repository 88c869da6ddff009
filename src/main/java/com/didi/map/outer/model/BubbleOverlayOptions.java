package com.didi.map.outer.model;

/**
 * A bubble's options.
 */
public class BubbleOverlayOptions {
}
