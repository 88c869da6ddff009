package com.didi.sdk.map.mapbusiness.departure.bubble;

import android.view.ViewGroup;

public class DepartureBubbleFactory {

    /** A bubble of the given kind in the pin's bubble layout, or null when the kind can't be made. */
    public static <T extends DepartureBubble> T createDepartureBubble(Class<T> clz, ViewGroup bubbleLayout) {
        try {
            return clz.getConstructor(ViewGroup.class).newInstance(bubbleLayout);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
