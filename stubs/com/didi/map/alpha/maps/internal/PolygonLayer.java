package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's PolygonLayer (see Layer).
 */
public class PolygonLayer extends Layer {
    public PolygonLayer(View view) {
        super(view);
    }
}
