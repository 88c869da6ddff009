package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import com.didi.map.config.MapEngine;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.MapUiGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map engine's view (no drawing): the screen size, the engine's map, the
 * navigation center and the listeners set on it.
 */
public class MapHolder extends View implements MapEngine {
    public final int screenWidth;
    public final int screenHeight;
    private final EngineMap map;
    final List<MapUiGestureListener> gestureListeners = new ArrayList<>();
    final List<OnMapScaleChangedListener> scaleListeners = new ArrayList<>();
    final Point naviCenter = new Point();
    private boolean infoWindowHiddenOnTap;

    MapHolder(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        map = new EngineMap(screenWidth, screenHeight);
    }

    @Override
    public EngineMap getMap() {
        return map;
    }

    public void addGestureListener(MapUiGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void setNaviCenter(int x, int y) {
        naviCenter.set(x, y);
    }

    @Override
    public void addScaleChangeListener(OnMapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    @Override
    public void setOnTapMapViewInfoWindowHidden(boolean hidden) {
        infoWindowHiddenOnTap = hidden;
    }
}
