package com.didi.map.outer.map;

import android.view.View;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;

import java.util.List;

/**
 * The map as its marker adapters see it: the shared info window animations and a marker's bounds,
 * and the marker listener types.
 */
public interface MapController {
    InfoWindowAnimationManager getInfoWindowAnimationManager();

    List<LatLng> getBounderPoints(Marker marker);

    interface InfoWindowAdapter {
        View[] getTopInfoWindows(MapMarker marker);

        View[] getBottomInfoWindows(MapMarker marker);

        View getInfoContents(MapMarker marker);
    }

    interface OnInfoWindowClickListener {
        void onInfoWindowClick(MapMarker marker);

        void onInfoWindowClickLocation(int x, int y, int width, int height);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(MapMarker marker);
    }

    interface OnMarkerDragListener {
        void onMarkerDragStart(MapMarker marker);

        void onMarkerDrag(MapMarker marker);

        void onMarkerDragEnd(MapMarker marker);
    }
}
