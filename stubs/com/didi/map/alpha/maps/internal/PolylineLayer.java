package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's PolylineLayer (see Layer).
 */
public class PolylineLayer extends Layer {
    public PolylineLayer(View view) {
        super(view);
    }
}
