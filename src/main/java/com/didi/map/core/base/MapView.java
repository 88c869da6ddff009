package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.MapContext;
import com.didi.map.core.base.impl.GestureListener;
import com.didi.map.core.base.impl.MapController;

/**
 * The renderer's view as its gesture handler reaches it.
 */
public interface MapView {
    MapController getController();

    GestureDispatcher getGestureDispatcher();

    TapHandler getTapHandler();

    MapContext getMapContext();

    MapInfo getMapInfo();

    Rect getScreenRect();

    interface GestureDispatcher {
        void addListener(GestureListener listener);

        void removeListener(GestureListener listener);
    }

    interface TapHandler {
        boolean handleTap(MapContext context, float x, float y);
    }

    interface MapInfo {
        String getTapEventInfo();
    }
}
