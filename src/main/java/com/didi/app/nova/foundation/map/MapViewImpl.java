package com.didi.app.nova.foundation.map;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The {@link IMapView} over a common {@link Map}: keeps the tags it placed so clearElements takes
 * off its own elements only.
 */
public class MapViewImpl implements IMapView {
    private final Context context;
    private final Map map;
    private final Set<String> tags = new LinkedHashSet<>();

    public MapViewImpl(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    public Map getMap() {
        return map;
    }

    @Override
    public Marker addMarker(String tag, MarkerOptions options) {
        tags.add(tag);
        return map.addMarker(tag, options);
    }

    @Override
    public void removeElement(String tag) {
        tags.remove(tag);
        map.removeElementGroupByTag(tag);
    }

    public void clearElements() {
        for (String tag : tags) {
            map.removeElementGroupByTag(tag);
        }
        tags.clear();
    }

    public void setAllGesturesEnable(boolean enabled) {
        map.getUiSettings().setAllGesturesEnabled(enabled);
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        map.getUiSettings().setRotateGesturesEnabled(enabled);
    }

    public void setTiltEnabled(boolean enabled) {
        map.getUiSettings().setTiltEnabled(enabled);
    }

    /**
     * Traffic is drawn by the vendor's tiles; the common map has no traffic layer to switch.
     */
    public void showTrafficRoute() {
    }

    public void animateCamera(CameraUpdate update, int durationMs, Map.CancelableCallback callback) {
        map.animateCamera(update, durationMs, callback);
    }
}
