package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's CircleLayer (see Layer).
 */
public class CircleLayer extends Layer {
    public CircleLayer(View view) {
        super(view);
    }
}
