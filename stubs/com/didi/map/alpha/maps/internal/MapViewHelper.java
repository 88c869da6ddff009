package com.didi.map.alpha.maps.internal;

import android.view.View;

/**
 * Stands in for the map SDK's view helper: the engine's view the layers sit on.
 */
public class MapViewHelper {
    private MapController controller;

    public MapViewHelper(MapController controller) {
        this.controller = controller;
    }

    public View getView() {
        return controller == null ? null : controller.getMapHolder();
    }

    public void release() {
        controller = null;
    }
}
