package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map SDK's marker layer (see Layer): a marker's bounds are its own points, as no
 * icon is drawn around them.
 */
public class MarkerLayer extends Layer {
    public MarkerLayer(MapView mapView, View view) {
        super(view);
    }

    public List<LatLng> getBounderPoints(List<LatLng> points) {
        return new ArrayList<>(points);
    }
}
