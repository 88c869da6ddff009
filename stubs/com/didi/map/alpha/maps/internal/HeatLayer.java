package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's HeatLayer (see Layer).
 */
public class HeatLayer extends Layer {
    public HeatLayer(View view) {
        super(view);
    }
}
