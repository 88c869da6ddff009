package com.didi.map.alpha.maps.internal;

import android.location.Location;

import com.didi.hawiinav.core.LocationSource;
import com.didi.map.model.MapState;

/**
 * Stands in for the map SDK's my-location switch: while enabled, the location is the source's
 * latest fix.
 */
public class MyLocationHelper {
    private final MyLocationControl control;
    private LocationSource source;
    private boolean enabled;

    public MyLocationHelper(MyLocationControl control) {
        this.control = control;
    }

    public void setLocationSource(LocationSource source) {
        this.source = source;
    }

    public void enable() {
        enabled = true;
        Location location = getLocation();
        if (location != null && control.listener != null) {
            control.listener.onMyLocationChange(location);
        }
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Location getLocation() {
        MapState state = enabled && source != null ? source.getLatestLocation() : null;
        if (state == null) {
            return null;
        }
        Location location = new Location("map");
        location.setLatitude(state.latitude);
        location.setLongitude(state.longitude);
        location.setBearing((float) state.bearing);
        location.setAccuracy((float) state.accuracy);
        location.setSpeed((float) state.speed);
        location.setTime(state.timestamp);
        return location;
    }

    public void release() {
        enabled = false;
        source = null;
    }
}
