package com.didi.map.config;

import com.didi.map.alpha.maps.internal.EngineMap;
import com.didi.map.core.base.OnMapScaleChangedListener;

/**
 * The map engine's view: its map, scale listeners and the info window tap switch.
 */
public interface MapEngine {
    EngineMap getMap();

    void addScaleChangeListener(OnMapScaleChangedListener listener);

    void setOnTapMapViewInfoWindowHidden(boolean hidden);
}
