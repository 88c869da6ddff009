/*
 * Keeps the overlays and overlay pairs a renderer draws, and asks the renderer for a new frame
 * through updateFrame when an add or remove changes them. Every method touching the two lists is
 * synchronized on this object, and readers get a copy or a count rather than the live list. The
 * refreshable, named-point and route listeners are plain settable fields held for other code to
 * read.
 */
package com.didi.map.core.base.impl;

import com.didi.map.core.line.NamedPointListener;
import com.didi.map.core.line.Overlay;
import com.didi.map.core.line.Refreshable;
import com.didi.map.outer.map.MapCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderer's overlays: the drawn list, the pairs (an overlay and its group), and the listeners
 * of named points, refreshes and routes.
 */
public class OverlayManager {
    private final MapRenderer renderer;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<Overlay[]> pairs = new ArrayList<Overlay[]>();
    private Refreshable refreshable;
    private NamedPointListener namedPointListener;
    private MapCallbacks.RouteListener routeListener;

    public OverlayManager(MapRenderer renderer) {
        this.renderer = renderer;
    }

    public synchronized void addOverlay(Overlay overlay) {
        // Null and duplicate overlays (by equals) are ignored, and no frame is requested for them.
        if (overlay != null && !overlays.contains(overlay)) {
            overlays.add(overlay);
            renderer.updateFrame();
        }
    }

    public synchronized void removeOverlay(Overlay overlay) {
        // A frame is requested only if the overlay was present.
        if (overlays.remove(overlay)) {
            renderer.updateFrame();
        }
    }

    public synchronized void detachOverlay(Overlay overlay) {
        // Removes without asking for a new frame; detachMarker does the same.
        overlays.remove(overlay);
    }

    public synchronized void detachMarker(Overlay overlay) {
        overlays.remove(overlay);
    }

    public synchronized void addOverlayPair(Overlay overlay, Overlay group) {
        // Duplicate pairs are allowed; each call adds one more entry.
        pairs.add(new Overlay[]{overlay, group});
        renderer.updateFrame();
    }

    public synchronized void removeOverlayPair(Overlay overlay, Overlay group) {
        // Walks backwards so that removing index i does not shift the entries still to be checked;
        // matches by identity and removes every copy of the pair.
        for (int i = pairs.size() - 1; i >= 0; i--) {
            if (pairs.get(i)[0] == overlay && pairs.get(i)[1] == group) {
                pairs.remove(i);
            }
        }
        // Requested even when no pair matched.
        renderer.updateFrame();
    }

    public synchronized List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public synchronized int getOverlayCount() {
        return overlays.size();
    }

    public synchronized int getOverlayTotal() {
        // Example: 3 overlays and 2 pairs give 5.
        return overlays.size() + pairs.size();
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    public Refreshable getRefreshable() {
        return refreshable;
    }

    public void setNamedPointListener(NamedPointListener namedPointListener) {
        this.namedPointListener = namedPointListener;
    }

    public NamedPointListener getNamedPointListener() {
        return namedPointListener;
    }

    public void setRouteListener(MapCallbacks.RouteListener routeListener) {
        this.routeListener = routeListener;
    }

    public MapCallbacks.RouteListener getRouteListener() {
        return routeListener;
    }
}
