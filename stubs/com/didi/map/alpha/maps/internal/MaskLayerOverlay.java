package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.config.MapEngine;

/**
 * Stands in for the map SDK's mask layer overlay on the engine's view (see Layer).
 */
public class MaskLayerOverlay extends Layer {
    public MaskLayerOverlay(MapEngine engine, UiSettingControl uiSettingControl) {
        super((View) engine);
    }
}
