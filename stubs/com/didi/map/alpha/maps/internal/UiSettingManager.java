package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.core.base.impl.MapUiGestureListener;
import com.didi.map.outer.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map SDK's UI controls on the map view (locate button, logo, scale; nothing is
 * drawn): it keeps the locate listener, gesture listeners and the anchors set.
 */
public class UiSettingManager {
    public interface OnLocateListener {
        void onLocate();
    }

    private OnLocateListener locateListener;
    private final List<MapUiGestureListener> gestureListeners = new ArrayList<>();
    final int[] logoAnchor = new int[5];
    final int[] scaleAnchor = new int[5];

    public UiSettingManager(MapView mapView, View view) {
    }

    public void setOnLocateListener(OnLocateListener listener) {
        locateListener = listener;
    }

    public void addGestureListener(MapUiGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void release() {
        locateListener = null;
        gestureListeners.clear();
    }
}
