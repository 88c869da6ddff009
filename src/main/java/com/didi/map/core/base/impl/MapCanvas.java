package com.didi.map.core.base.impl;

import com.didi.map.config.MarkerSprite;
import com.didi.map.core.line.StyledLine;
import com.didi.map.core.point.GeoPoint;

/** What overlays draw on: the map engine's frame, its zoom level and line layers. */
public interface MapCanvas {
    void drawMarker(GeoPoint position, MarkerSprite sprite, boolean pinned, int zIndex, boolean expanded,
                    boolean enabled, int rotation);

    float getZoomLevel();

    /** Puts the line's points into an engine layer; gives back the line as prepared. */
    StyledLine prepareLine(StyledLine line);

    void removeLayer(int layer);
}
