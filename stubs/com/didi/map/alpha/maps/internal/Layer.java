package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for a drawing layer of the map SDK on the engine's view; nothing is drawn.
 */
public class Layer {
    private View view;

    public Layer(View view) {
        this.view = view;
    }

    public void release() {
        view = null;
    }
}
