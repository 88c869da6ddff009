/*
 * Lets the gesture handler reach the controller, the tap handling, the context and the screen
 * rectangle.
 */
package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.MapContext;
import com.didi.map.core.base.impl.MapController;
import com.didi.map.core.base.impl.RouteLabelListener;

/**
 * The renderer's view as its gesture handler reaches it.
 */
public interface MapView {
    MapController getController();

    RouteLabelListener getGestureDispatcher();

    TapHandler getTapHandler();

    MapContext getMapContext();

    MapInfo getMapInfo();

    Rect getScreenRect();

    interface TapHandler {
        boolean handleTap(MapContext context, float x, float y);
    }

    interface MapInfo {
        String getTapEventInfo();
    }
}
