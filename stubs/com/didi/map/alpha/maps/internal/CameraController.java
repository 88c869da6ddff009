/*
 * Calls that reach the engine map go through map(), which gives null until the controller has a
 * map holder and again after release(); while it is null, moves and proportion changes do nothing.
 * moveCamera keeps the current rotation. The animate calls ignore duration, width and fixedCenter,
 * and animateCamera runs the finish callback straight after the move. The camera listener hears
 * each move that reaches a map. calcNaviLevel with camera params returns the controller's current
 * scale level, or 0 without a controller.
 */
package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.NaviCameraParams;
import com.didi.map.outer.model.SpanElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the map SDK's camera control (no drawing, no animation frames): camera moves and
 * navigation follows set the engine map's center, level and rotation at once and tell the camera
 * listener; zoom-to-span levels are worked out in the Web Mercator projection over the screen; the
 * listeners, proportions and switches set are kept.
 */
public class CameraController {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private MapController controller;
    private final List<MapGestureListener> gestureListeners = new ArrayList<>();
    private final List<MapAllGestureListener> allGestureListeners = new ArrayList<>();
    private final List<OnMapModeListener> modeListeners = new ArrayList<>();
    private DidiMap.CompassClickedListener compassListener;
    private DidiMap.CameraChangeListener cameraListener;
    private DidiMap.MapClickListener clickListener;
    private DidiMap.MapLongClickListener longClickListener;
    private DidiMap.LabelMarkerCallback labelMarkerCallback;
    private DidiMap.MapLoadedCallback loadedCallback;
    private final float[] naviFixing = new float[2];
    private final float[] naviFixing2D = new float[2];
    private final int[] compassPadding = new int[2];
    private boolean infoWindowStillVisible;
    private boolean trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;

    public CameraController(MapController controller) {
        this.controller = controller;
    }

    private EngineMap map() {
        return controller == null || controller.getMapHolder() == null ? null : controller.getMapHolder().getMap();
    }

    public void addGestureListener(MapGestureListener l) {
        gestureListeners.add(l);
    }

    public void removeGestureListener(MapGestureListener l) {
        gestureListeners.remove(l);
    }

    public void addAllGestureListener(MapAllGestureListener l) {
        allGestureListeners.add(l);
    }

    public void removeAllGestureListener(MapAllGestureListener l) {
        allGestureListeners.remove(l);
    }

    private void move(LatLng target, float level, float rotate) {
        EngineMap map = map();
        if (map == null) {
            return;
        }
        if (target != null) {
            map.setCenterPoint(MapUtil.getGeoPointFromLatLng(target));
        }
        if (!Float.isNaN(level)) {
            map.setScaleLevel(level);
        }
        if (!Float.isNaN(rotate)) {
            map.setRotate(rotate);
        }
        if (cameraListener != null) {
            cameraListener.onCameraChange(getCameraPosition());
        }
    }

    public void moveCamera(CameraUpdate update) {
        move(update.target, update.zoom, Float.NaN);
    }

    public void animateCamera(CameraUpdate update, long duration, DidiMap.CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void animateNavi(LatLng position, float width, float rotate, boolean fixedCenter) {
        move(position, Float.NaN, rotate);
    }

    public void animateNavi(LatLng position, float width, float rotate, float level, boolean fixedCenter) {
        move(position, level, rotate);
    }

    public void animateNaviCustom(LatLng position, float width, float rotate, float level, boolean fixedCenter) {
        move(position, level, rotate);
    }

    public void stopAnimation() {
    }

    public float calcNaviLevel(NaviCameraParams params, float density, int height, boolean is2D) {
        return controller == null ? 0 : controller.getScaleLevel();
    }

    public float calcNaviLevel(LatLng from, LatLng to, float angle, float targetScale, int navHeight, int taskId,
                               boolean rateScale, float zoomModeRatio) {
        return getZoomToSpanLevel(from, to);
    }

    public float calcNaviLevel(LatLng from, LatLng to, float angle, float targetScale, int navHeight, int taskId,
                               boolean rateScale) {
        return getZoomToSpanLevel(from, to);
    }

    public CameraPosition getCameraPosition() {
        EngineMap map = map();
        return map == null ? null : new CameraPosition(MapUtil.getLatLngFromGeoPoint(map.getCenter()),
                map.getScaleLevel(), map.getSkew(), map.getRotate());
    }

    /** No city data stands in the engine. */
    public String getCityName(LatLng latLng) {
        return "";
    }

    public float getMaxZoomLevel() {
        return EngineMap.MAX_LEVEL;
    }

    public float getMinZoomLevel() {
        return EngineMap.MIN_LEVEL;
    }

    public int getMapType() {
        return mapType;
    }

    public void setSatelliteEnabled(boolean enabled) {
        mapType = enabled ? MAP_TYPE_SATELLITE : MAP_TYPE_NORMAL;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMapScreenCenterProportion(float x, float y, boolean animate) {
        EngineMap map = map();
        if (map != null) {
            map.getViewport().centerProportion.x = x;
            map.getViewport().centerProportion.y = y;
        }
    }

    public void setNaviFixingProportion(float x, float y) {
        naviFixing[0] = x;
        naviFixing[1] = y;
    }

    public void setNaviFixingProportion2D(float x, float y) {
        naviFixing2D[0] = x;
        naviFixing2D[1] = y;
    }

    public void setInfoWindowStillVisible(boolean visible) {
        infoWindowStillVisible = visible;
    }

    /** The level at which the span of the bounds fits the screen. */
    private float spanLevel(double minLat, double maxLat, double minLng, double maxLng) {
        MapHolder holder = controller == null ? null : controller.getMapHolder();
        if (holder == null) {
            return 0;
        }
        // Spans are measured in pixels of a 256-pixel world at level 0, and the level is log2 of
        // the screen-to-span ratio on the tighter axis. For example, a 1-degree longitude span
        // gives dx = 256/360 ≈ 0.711; on a 1080-pixel-wide screen, 1080 / 0.711 ≈ 1519, so the
        // level is about 10.57 before clamping. A span of zero or less on both axes takes the
        // maximum level.
        double dx = (maxLng - minLng) / 360 * 256;
        double dy = Math.abs(mercY(maxLat) - mercY(minLat)) * 256;
        double scale = Math.min(dx <= 0 ? Double.MAX_VALUE : holder.screenWidth / dx,
                dy <= 0 ? Double.MAX_VALUE : holder.screenHeight / dy);
        float level = scale == Double.MAX_VALUE ? EngineMap.MAX_LEVEL : (float) (Math.log(scale) / Math.log(2));
        return Math.max(EngineMap.MIN_LEVEL, Math.min(EngineMap.MAX_LEVEL, level));
    }

    private static double mercY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public float getZoomToSpanLevel(LatLng a, LatLng b) {
        return spanLevel(Math.min(a.latitude, b.latitude), Math.max(a.latitude, b.latitude),
                Math.min(a.longitude, b.longitude), Math.max(a.longitude, b.longitude));
    }

    /** The bounds come in 1E6 degrees. */
    public float calculateZoomSpanLevel(int minLon, int maxLon, int minLat, int maxLat, LatLng east, LatLng west,
                                        LatLng center) {
        return spanLevel(minLat / 1E6, maxLat / 1E6, minLon / 1E6, maxLon / 1E6);
    }

    public CameraPosition calculateZoomToSpanLevel(List<SpanElement> elements, List<LatLng> latLngs, int maxLon,
                                                   int minLon, int maxLat, int minLat) {
        double south = minLat / 1E6, north = maxLat / 1E6, west = minLon / 1E6, east = maxLon / 1E6;
        if (latLngs != null) {
            for (LatLng p : latLngs) {
                south = Math.min(south, p.latitude);
                north = Math.max(north, p.latitude);
                west = Math.min(west, p.longitude);
                east = Math.max(east, p.longitude);
            }
        }
        return new CameraPosition(new LatLng((south + north) / 2, (west + east) / 2),
                spanLevel(south, north, west, east), 0, 0);
    }

    /** Hands the handler a blank image of the screen's size: the engine draws nothing. */
    public void getScreenShot(Handler handler, Bitmap.Config config) {
        MapHolder holder = controller == null ? null : controller.getMapHolder();
        if (handler != null && holder != null) {
            handler.sendMessage(handler.obtainMessage(0, Bitmap.createBitmap(holder.screenWidth, holder.screenHeight, config)));
        }
    }

    public String getVersion() {
        return "";
    }

    public void addModeListener(OnMapModeListener listener) {
        modeListeners.add(listener);
    }

    public void setCompassExtraPadding(int extra) {
        compassPadding[0] = extra;
    }

    public void setCompassExtraPadding(int topExtra, int leftExtra) {
        compassPadding[0] = topExtra;
        compassPadding[1] = leftExtra;
    }

    public void setOnCompassClickedListener(DidiMap.CompassClickedListener listener) {
        compassListener = listener;
    }

    public void setOnCameraChangeListener(DidiMap.CameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(DidiMap.MapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(DidiMap.MapLongClickListener listener) {
        longClickListener = listener;
    }

    /** No element is drawn, so none has screen bounds. */
    public List<Rect> getElementScreenBound(List<String> ids) {
        return new ArrayList<>();
    }

    public void setLabelMarkerCallback(DidiMap.LabelMarkerCallback callback) {
        labelMarkerCallback = callback;
    }

    public void setOnMapLoadedCallback(DidiMap.MapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void destroy() {
        gestureListeners.clear();
        allGestureListeners.clear();
        modeListeners.clear();
    }

    public void release() {
        controller = null;
    }
}
