package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;

/**
 * Stands in for the map SDK's heat overlay control (see Control).
 */
public class HeatOverlayControl extends Control<HeatOverlay> {
    public HeatOverlayControl(HeatLayer layer) {
        super("heat_");
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        String id = nextId();
        return add(id, new HeatOverlay(id, null));
    }
}
