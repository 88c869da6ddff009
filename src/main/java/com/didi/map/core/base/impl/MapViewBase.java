/*
 * Creates its renderer in the constructor, passing itself as the renderer's surface, and starts it
 * only when setupDataSources is called; destroy passes through to the renderer. Runnables given to
 * queueEvent are posted to the main looper and run there in posting order, whatever thread posts
 * them.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.MapContext;
import com.didi.map.core.cache.DataReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map view's base: the surface its renderer draws on. Render events run on the main looper, and
 * setupDataSources starts the renderer on the given data sources.
 */
public class MapViewBase implements MapSurface {
    protected int languageType;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates over the
     * list.
     */
    private final List<GestureListener> gestureListeners = new CopyOnWriteArrayList<GestureListener>();
    private List<TextLableOnRoute> routeLabels;
    private final MapRenderer renderer;

    public MapViewBase(Context context) {
        this.context = context;
        this.renderer = new MapRenderer(context, this);
    }

    public Context getContext() {
        return context;
    }

    public void setupDataSources(MapContext mapContext, DataReader reader) {
        renderer.init(context, mapContext, reader);
    }

    public void destroy() {
        renderer.destroy();
    }

    @Override
    public void queueEvent(Runnable event) {
        handler.post(event);
    }

    @Override
    public void requestRender() {
    }

    @Override
    public void addListener(GestureListener listener) {
        // Skips a listener already present by equals, so adding it twice registers it once.
        if (!gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    @Override
    public void removeListener(GestureListener listener) {
        gestureListeners.remove(listener);
    }

    @Override
    public void refresh() {
        requestRender();
    }

    @Override
    public void setRouteLabels(List<TextLableOnRoute> list) {
        // Keeps the caller's list itself, so later changes to that list are seen here.
        routeLabels = list;
    }
}
