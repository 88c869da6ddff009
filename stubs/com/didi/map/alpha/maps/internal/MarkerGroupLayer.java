package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's MarkerGroupLayer (see Layer).
 */
public class MarkerGroupLayer extends Layer {
    public MarkerGroupLayer(View view) {
        super(view);
    }
}
