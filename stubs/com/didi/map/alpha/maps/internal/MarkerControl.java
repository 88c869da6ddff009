package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

/**
 * Stands in for the map SDK's marker control (see Control): markers by id, the info window
 * animations and the one-info-window switch.
 */
public class MarkerControl extends Control<MapMarker> {
    private final InfoWindowAnimationManager infoWindowAnimations = new InfoWindowAnimationManager();
    private boolean infoWindowUnique;

    public MarkerControl(MarkerLayer layer) {
        super("marker_");
    }

    public Marker addMarker(MarkerOptions options, MarkerControl control) {
        MapMarker marker = new MapMarker(options);
        return add(marker.getId(), marker);
    }

    public void clearMarkers() {
        clear();
    }

    public void setInfoWindowUnique(boolean unique) {
        infoWindowUnique = unique;
    }

    public InfoWindowAnimationManager getInfoWindowAnimationManager() {
        return infoWindowAnimations;
    }
}
