package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's BubbleOverlay (see Layer).
 */
public class BubbleOverlay extends Layer {
    public BubbleOverlay(View view) {
        super(view);
    }
}
