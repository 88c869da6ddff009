/*
 * Lets helpers such as MapProjection reach the engine wrapper, controller, viewport and view
 * rectangle without depending on the renderer class.
 */
package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.base.impl.MapController;
import com.didi.map.core.base.impl.MapJniWrapper;
import com.didi.map.core.base.impl.MapViewport;
import com.didi.map.core.base.impl.MaskManager;
import com.didi.map.core.base.impl.RouteLabelListener;

/**
 * The parts of a map renderer that its helpers reach.
 */
public interface MapComponents {
    RouteLabelListener getRouteLabelListener();

    MapJniWrapper getMapEngine();

    MapController getMapController();

    MaskManager getMaskManager();

    OnMapTransformer getTransformer();

    MapViewport getViewport();

    Rect getViewRect();
}
