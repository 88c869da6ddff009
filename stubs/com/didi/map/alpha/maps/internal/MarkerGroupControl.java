package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MarkerGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the map SDK's marker group control (see Control): its groups share one marker table.
 */
public class MarkerGroupControl extends Control<MarkerGroup> {
    private final Map<String, MapMarker> markers = new HashMap<>();

    public MarkerGroupControl(MarkerGroupLayer layer) {
        super("group_");
    }

    public MarkerGroup addMarkerGroup(MarkerGroupControl control) {
        String id = nextId();
        return add(id, new MarkerGroup(id, markers));
    }

    public void destroy() {
        clear();
        markers.clear();
    }
}
