package com.didi.sdk.map.mapbusiness.carsliding.model;

/**
 * How a car moves to its new positions: SLIDE glides it along them over the sliding time.
 */
public enum RenderStrategy {
    SLIDE
}
