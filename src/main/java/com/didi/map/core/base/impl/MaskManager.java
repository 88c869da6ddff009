package com.didi.map.core.base.impl;

import android.util.SparseIntArray;

import com.didi.map.core.base.MapComponents;
import com.didi.map.core.base.OnMapTransformer;

/**
 * Keeps which overlay layer each engine mask covers; the engine draws the masks itself.
 */
public class MaskManager {
    private final MapComponents components;
    private final SparseIntArray layers = new SparseIntArray();

    public MaskManager(MapComponents components) {
        this.components = components;
    }

    public void bindLayer(int maskId, int layer) {
        layers.put(maskId, layer);
    }

    public int getLayer(int maskId) {
        return layers.get(maskId, -1);
    }

    public void draw(MapCanvas canvas, OnMapTransformer transformer) {
    }
}
