package com.didi.map.outer.model;

/**
 * A mask layer's options.
 */
public class MaskLayerOptions {
}
