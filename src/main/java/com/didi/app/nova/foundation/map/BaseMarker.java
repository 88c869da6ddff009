package com.didi.app.nova.foundation.map;

/**
 * A marker the app places on an {@link IMapView}; onDestroy takes it off the map.
 */
public abstract class BaseMarker {
    protected final IMapView mapView;

    public BaseMarker(IMapView mapView) {
        this.mapView = mapView;
    }

    public abstract void onCreate();

    public abstract void remove();

    public abstract void setVisible(boolean visible);

    public abstract boolean isVisible();

    public void onDestroy() {
        remove();
    }
}
