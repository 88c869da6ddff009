package com.didi.map.alpha.maps.internal;

import android.graphics.Rect;

import com.didi.map.core.base.MapFrameListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map engine's map state (no drawing): camera center, scale level, rotation,
 * skew, padding, the screen center proportion, the screen rect and the switches and listeners set
 * on it.
 */
public class EngineMap {
    public static final float MIN_LEVEL = 3;
    public static final float MAX_LEVEL = 22;

    public static class Proportion {
        float x;
        float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    public static class Viewport {
        final Proportion centerProportion = new Proportion();

        public Proportion getCenterProportion() {
            return centerProportion;
        }
    }

    private final Viewport viewport = new Viewport();
    private final Rect screenRect;
    final Rect padding = new Rect();
    final List<DidiMap.MapClickListener> clickListeners = new ArrayList<>();
    private GeoPoint center = new GeoPoint(0, 0);
    private float scaleLevel = MIN_LEVEL;
    private float rotate;
    private float skew;
    private MapFrameListener frameCallback;
    private boolean zoomInTapCenter;
    private boolean zoomOutTapCenter;

    EngineMap(int width, int height) {
        screenRect = new Rect(0, 0, width, height);
    }

    public int getZoomLevel() {
        return (int) scaleLevel;
    }

    float getScaleLevel() {
        return scaleLevel;
    }

    void setScaleLevel(float level) {
        scaleLevel = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }

    /** The farthest point of the route arrow: no route arrow is drawn, so the center. */
    public LatLng getFurthestArrowPoint() {
        return new LatLng(center.getLatitudeE6() / 1E6, center.getLongitudeE6() / 1E6);
    }

    public Viewport getViewport() {
        return viewport;
    }

    public Rect getPadding() {
        return padding;
    }

    public void addClickListener(DidiMap.MapClickListener listener) {
        clickListeners.add(listener);
    }

    public void setFrameCallback(MapFrameListener callback) {
        frameCallback = callback;
    }

    public void setZoomInTapCenter(boolean value) {
        zoomInTapCenter = value;
    }

    public void setZoomOutTapCenter(boolean value) {
        zoomOutTapCenter = value;
    }

    public Rect getScreenRect() {
        return screenRect;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    float getRotate() {
        return rotate;
    }

    public void setSkew(float skew) {
        this.skew = skew;
    }

    float getSkew() {
        return skew;
    }

    public void setCenterPoint(GeoPoint center) {
        if (center != null) {
            this.center = center;
        }
    }

    public GeoPoint getCenter() {
        return center;
    }
}
