package com.didi.map.outer.model;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker on the navigation map; the navigation controllers add and remove it by this type.
 */
public class Marker {
    /** The points the marker stands on. */
    public List<LatLng> getPoints() {
        return new ArrayList<>();
    }

    /** The marker's drawn bounds on the screen; the map draws nothing, so there are none. */
    public Rect getScreenBound(Rect screenRect, Context context) {
        return null;
    }
}
