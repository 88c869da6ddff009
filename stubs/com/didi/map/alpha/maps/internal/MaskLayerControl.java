package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;

/**
 * Stands in for the map SDK's MaskLayerControl (see Control).
 */
public class MaskLayerControl extends Control<MaskLayer> {
    public MaskLayerControl(MaskLayerOverlay layer) {
        super("mask_");
    }

    public MaskLayer addMaskLayer(MaskLayerOptions options) {
        String id = nextId();
        return add(id, new MaskLayer(id, options));
    }

    public void destroy() {
        clear();
    }
}
