package com.didi.common.map.model;

import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * The info window shown above a marker. The vendor draws it as a marker of its own, when it has
 * one.
 */
public class InfoWindow {
    private final IMarkerDelegate owner;
    private final Marker infoWindowMarker;

    public InfoWindow(IMarkerDelegate owner, Marker infoWindowMarker) {
        this.owner = owner;
        this.infoWindowMarker = infoWindowMarker;
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public boolean isInfoWindowShown() {
        try {
            return owner.isInfoWindowShown();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            return false;
        }
    }
}
