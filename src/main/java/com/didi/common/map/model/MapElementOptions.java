/*
 * Base settings for map element options, with defaults zIndex 0, visible and clickable.
 */
package com.didi.common.map.model;

/**
 * Options shared by all map elements: z order, visibility and clickability.
 */
public class MapElementOptions {
    private int zIndex;
    private boolean visible = true;
    private boolean clickable = true;

    /**
     * These setters return MapElementOptions, so after one of them a chain can only go on with
     * these three setters unless the result is cast back to the subclass.
     */
    public MapElementOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MapElementOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MapElementOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }
}
