package com.didi.sdk.map.mapbusiness.departure.bubble;

import android.view.ViewGroup;

/**
 * A bubble shown above the departure pin; a kind of bubble is a subclass with a constructor taking
 * the pin's bubble layout.
 */
public abstract class DepartureBubble {

    protected final ViewGroup bubbleLayout;

    public DepartureBubble(ViewGroup bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
    }
}
