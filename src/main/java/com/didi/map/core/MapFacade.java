/*
 * Wraps a single MapRenderer and exposes one flat API that forwards almost every call to that
 * renderer, to its camera (getCamera()), to its tile engine (getEngine()) or to its overlay
 * manager (getOverlays()). The facade keeps only three pieces of its own state: the current mode,
 * the last zoom value and the last target point. updateLocation and setZoom write the zoom value,
 * and updateLocation also writes the target point. setMode reads both and then replaces the mode.
 * The follow modes work best when updateLocation has run before setMode, because setMode recenters
 * or zooms on whatever targetPoint holds at that moment. Static helpers test coordinates against
 * boundaries obtained from MapBoundaryFactory.
 */
package com.didi.map.core;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.config.AnimationCallback;
import com.didi.map.config.BaseMapAnimator;
import com.didi.map.core.base.LegacyMapTransformer;
import com.didi.map.core.base.MapAnimationListener;
import com.didi.map.core.base.MapCircleListener;
import com.didi.map.core.base.MapDrawListener;
import com.didi.map.core.base.MapEventListener;
import com.didi.map.core.base.MapFrameListener;
import com.didi.map.core.base.MapGestureListener;
import com.didi.map.core.base.MapLoadListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.BitmapCallback;
import com.didi.map.core.base.impl.MapBoundaryFactory;
import com.didi.map.core.base.impl.MapParams;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.base.impl.MapResources;
import com.didi.map.core.base.impl.MapStateListener;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.base.impl.RenderController;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.gl.MapRedrawListener;
import com.didi.map.core.line.NamedPointListener;
import com.didi.map.core.line.Overlay;
import com.didi.map.core.line.Refreshable;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public class MapFacade {
    /**
     * Mode values stored by setMode and compared in updateLocation and setZoom. MODE_LOCATE has no
     * case in setMode's switch, and MODE_COMPASS hits an empty case, so both are only recorded.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FOLLOW = 1;
    public static final int MODE_FOLLOW_ROTATE = 2;
    public static final int MODE_TILT = 3;
    public static final int MODE_LOCATE = 4;
    public static final int MODE_COMPASS = 5;
    public static final int LEVEL_DEFAULT_MAX = 11;
    public static final int LEVEL_DEFAULT_MIN = 16;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int NO_VALUE = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int SCALE_NONE = 0;
    public static final int SCALE_ONE = 1;
    public static final int SCALE_TWO = 2;
    public static final int SCALE_THREE = 3;
    public static final float DEFAULT_ZOOM = MapParams.DEFAULT_ZOOM;

    /**
     * The one renderer every call is routed to. It is assigned once in the constructor and never
     * replaced, so all camera, engine and overlay access goes through this object.
     */
    @NonNull
    private final MapRenderer delegate;

    /**
     * Last position passed to updateLocation, copied coordinate by coordinate so later changes to
     * the caller's GeoPoint do not affect it. This same instance is reused and handed to
     * moveToPoint and animateCenterTo, and setMode reads it.
     */
    private GeoPoint targetPoint = new GeoPoint();

    /**
     * Last value accepted by setMode. It is returned by getMode and checked by updateLocation and
     * setZoom to decide on recentering and rotation. It keeps its old value when setMode returns
     * early.
     */
    private int mode = MODE_NONE;
    /**
     * Float set by updateLocation and setZoom. In follow-rotate mode it is passed to rotateTo, and
     * setMode passes it as the fraction argument of setZoomLevel.
     */
    private float zoomLevel;

    public MapFacade(@NonNull MapRenderer delegate) {
        this.delegate = delegate;
        // never runs; only keeps a reference to the hot-patch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The boundary's contains takes longitude first, so the arguments are swapped before the call.
     * For example, isInRegion(39900000, 116400000) evaluates contains(116400000, 39900000) on
     * boundary 2.
     */
    public static boolean isInRegion(int lat, int lng) {
        return MapBoundaryFactory.getBoundary(2).contains(lng,
                lat);
    }

    public static boolean isInRegion(GeoPoint geo) {
        // A null point yields false instead of throwing. Otherwise the E6 coordinates are unpacked
        // and checked with the int overload.
        return geo == null ? false : isInRegion(geo.getLatitudeE6(), geo.getLongitudeE6());
    }

    public static boolean isInMainland(GeoPoint geo) {
        // Unlike isInRegion, there is no null check here, so a null geo throws. It tests boundary
        // 1 rather than 2, again passing longitude before latitude.
        return MapBoundaryFactory.getBoundary(1).contains(geo
                .getLongitudeE6(), geo.getLatitudeE6());
    }

    public void stopAnimation() {
        delegate.getCamera().stopAnimation();
    }

    public void resumeRendering() {
        delegate.stopAnimation();
    }

    public void pauseRendering() {
        delegate.finishAnimation();
    }

    public void releaseResources() {
        delegate.startAnimation();
    }

    public void clearCache() {
        delegate.clearCaptures();
    }

    public long getFrameTime() {
        // Reads the camera's frameTimer field directly. disableCamera and enableCamera toggle that
        // same timer.
        return delegate.getCamera().frameTimer.getFrameTime();
    }

    public void disableCamera() {
        delegate.getCamera().frameTimer.disable();
    }

    public void enableCamera() {
        delegate.getCamera().frameTimer.enable();
    }

    public float getMinZoom() {
        return delegate.getCamera().getMinZoom();
    }

    public float getMaxZoom() {
        return delegate.getCamera().getMaxZoom();
    }

    public String describe() {
        return delegate.toString();
    }

    public OnMapTransformer getTransformer() {
        return delegate.getTransformer();
    }

    @Deprecated
    public OnMapTransformer getLegacyTransformer() {
        // Builds a new LegacyMapTransformer around the renderer on every call. getTransformer
        // instead returns the renderer's own transformer.
        return new LegacyMapTransformer(delegate);
    }

    public void reset() {
        delegate.releaseResources();
    }

    public boolean isAnimating() {
        return delegate.getCamera().isAnimating();
    }

    public void stopMotion() {
        delegate.getCamera().stopMotion();
    }

    public void refreshLayers() {
        delegate.getCamera().getLayerManager().refresh();
    }

    public int getLevelIndex() {
        return delegate.getCamera().getLevels().getCurrentIndex();
    }

    public Rect getViewport() {
        return delegate.getCamera().getScreenRect();
    }

    public Rect getVisibleBounds() {
        return delegate.getCamera().getVisibleRect();
    }

    public void onStart() {
        delegate.getCamera().onStart();
    }

    public void onStop() {
        delegate.getCamera().onStop();
    }

    public int getMode() {
        return mode;
    }

    public int getTileCount() {
        return delegate.getEngine().getTileCount();
    }

    public String[] getLayerNames() {
        return delegate.getLayerNames();
    }

    public boolean isReady() {
        return delegate.getCamera().isReady();
    }

    public double calculateScale(Rect area, Rect screen) {
        return delegate.getCamera().calculateScale(area, screen);
    }

    public float getScaleAt(double span, GeoPoint pt) {
        // A null point returns 0 without calling the renderer. Otherwise the result comes straight
        // from the renderer's metersToPixels for that span at that point.
        return pt == null ? 0 : delegate.metersToPixels(span, pt);
    }

    public int addPolyline(int red, int green, int blue, int alpha, int layer, float zIndex) {
        // The four color channels are passed separately, along with the layer and z-order, and the
        // renderer's result is returned unchanged to the caller.
        return delegate.addMaskLayer(red, green, blue, alpha, layer, zIndex);
    }

    public int loadData(int tileId, byte[] data) {
        // Passes the tile bytes to the engine's fillTileData and returns its status unchanged.
        return delegate.getEngine().fillTileData(tileId, data);
    }

    public int addPolygon(MapJNI.Polygon2D polygon) {
        return delegate.addPolygon(polygon);
    }

    public int mergeData(byte[] data, int offset, byte[] indices, int count) {
        // The arguments go to the engine's pickFeature in the same order, and its int result is
        // returned as is.
        return delegate.getEngine().pickFeature(data, offset, indices, count);
    }

    public void init() {
        delegate.updateFrame();
    }

    public void setRotation(double heading) {
        delegate.getCamera().setRotation(heading);
    }

    public void moveTo(double lat, double lng) {
        delegate.getCamera().moveTo(lat, lng);
    }

    public void animateTo(double lat, double lng, double level, double rotate, double skew, Runnable runnable) {
        delegate.getCamera().animateTo(lat, lng, level, rotate, skew, runnable);
    }

    public void zoomBy(float level) {
        delegate.getCamera().zoomBy(level);
    }

    public void scrollBy(float x, float y) {
        if (delegate != null)
            delegate.getCamera().scrollBy(x, y);
    }

    public void setViewport(float left, float top, float right, float bottom) {
        delegate.setPadding(left, top, right, bottom);
    }

    public void rotateAround(float degrees, float pivot, int mode, boolean tipped) {
        delegate.getCamera().scaleAround(degrees, pivot, tipped);
    }

    public void setZoomAt(float direction, float zoomLevel, boolean anchored) {
        // The third argument of the camera's zoomAt is always 0 from this entry point.
        delegate.getCamera().zoomAt(direction, zoomLevel, 0, anchored);
    }

    public void setLevel(int zoom) {
        delegate.getCamera().setLevel(zoom);
    }

    public void setZoomLevel(int level, float fraction) {
        // The camera's setZoomLevel is always called with true as its third argument. setMode also
        // reaches the camera through this method.
        delegate.getCamera().setZoomLevel(level, fraction, true);
    }

    public void setRegion(int left, int top, int right, int bottom) {
        if (delegate != null)
            delegate.setMargins(left, top, right, bottom);
    }

    public void setTileStyle(int themeId, int color, int alpha, int width, int face) {
        delegate.getEngine().setRouteStyle(themeId, color, alpha, width, face);
    }

    public void setCameraBounds(int x1, int y1, int x2, int y2, boolean anchored) {
        delegate.getCamera().setBounds(x1, y1, x2, y2, anchored);
    }

    public void flyTo(int xprev, final GeoPoint destination, final Runnable listener, AnimationCallback config) {
        // The camera's flyTo takes the destination first, so xprev is moved to the second
        // position.
        delegate.getCamera().flyTo(destination, xprev, listener);
    }

    public void setVisibleRect(Rect rect) {
        delegate.getCamera().setVisibleRect(rect);
    }

    public void setZoomRect(Rect rect, int maxSize, int borderColor, final BitmapCallback callback) {
        // A null rect falls back to getFullBounds, so the capture covers the camera's full bounds.
        // The callback receives the result from captureArea.
        delegate.captureArea(rect == null ? getFullBounds() : rect, maxSize,
                borderColor, callback);

    }

    public void animateToRect(Rect rect, Rect paddingRect, Runnable runnable, AnimationCallback config) {
        delegate.getCamera().animateToRect(rect, paddingRect, runnable, config);
    }

    public void addOverlay(BaseMapAnimator renderer) {
        delegate.getCamera().addAnimator(renderer);
    }

    public void setEventHandler(MapEventListener fixPair) {
        delegate.setListener(fixPair);
    }

    /**
     * This overload, taking an Overlay, adds to the overlay manager. The MapLoadListener overload
     * below registers on the camera instead. Java picks between them by the argument's static
     * type, so passing a bare null literal will not compile.
     */
    public void addLoadListener(Overlay overlay) {
        delegate.getOverlays().addOverlay(overlay);
    }

    public void addOverlayAt(Overlay overlay, int maxSize, int borderColor, final BitmapCallback callback) {
        delegate.captureFrame(overlay, maxSize, borderColor, callback);
    }

    /**
     * Synchronized on this facade, so addOverlayPair and removeOverlayPair calls made through it
     * never interleave. The other overlay methods take no lock.
     */
    public synchronized void addOverlayPair(Overlay over, Overlay group) {
        delegate.getOverlays().addOverlayPair(over, group);
    }

    public void addCircle(Refreshable overlay) {
        // Hands the overlay to setRefreshable. clearCircle passes null to the same setter.
        delegate.getOverlays().setRefreshable(overlay);
    }

    public void addPolygonOverlay(NamedPointListener namedPointListener) {
        delegate.getOverlays().setNamedPointListener(namedPointListener);
    }

    public void addScaleListener(OnMapScaleChangedListener listener) {
        // Each add/remove listener method below calls an addListener or removeListener overload on
        // the camera. The overload is chosen by the parameter's declared type, so each facade
        // method fixes which camera overload runs.
        delegate.getCamera().addListener(listener);
    }

    public void addGestureListener(MapGestureListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addLoadListener(MapLoadListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addCircle(MapCircleListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addDrawListener(MapDrawListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addFrameListener(MapFrameListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addModeListener(OnMapModeListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addViewListener(com.didi.map.core.base.impl.ViewController.ViewListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addRenderListener(MapStateListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addMapEventListener(MapEventListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addAnimListener(MapAnimationListener listener) {
        delegate.getCamera().addListener(listener);
    }

    public void addGlListener(com.didi.map.core.base.impl.MaskManager listener) {
        // A MaskManager is registered through the same camera addListener mechanism as the other
        // listener types.
        delegate.getCamera().addListener(listener);
    }

    public void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback callback) {
        delegate.setHeatTileCallback(callback);
    }

    public void setIndoorBuildingChangedCallback(MapJNICallback.IndoorBuildingChangedCallback callback) {
        delegate.setIndoorBuildingCallback(callback);
    }

    public void addGlListener(MapRedrawListener listener) {
        delegate.getCamera().addListener(listener);
    }

    /**
     * The caller must pass a non-null ptc, because its coordinates are read before any null check.
     * zoomLevel and targetPoint are updated even when the renderer step below is skipped.
     */
    public void updateLocation(GeoPoint ptc, float levf, float head, boolean tipup) {
        zoomLevel = levf;
        targetPoint.setLatitudeE6(ptc.getLatitudeE6());
        targetPoint.setLongitudeE6(ptc.getLongitudeE6());
        if (delegate != null) {
            // The renderer animates to the stored point with the new level, heading and tip flag
            // before any follow-mode recentering runs.
            delegate.animateTo(targetPoint, zoomLevel, head, tipup);
            // Both follow modes recenter the camera on the target. animateCenterTo keeps the
            // camera's current integer zoom rather than using levf.
            if (mode == MODE_FOLLOW || mode == MODE_FOLLOW_ROTATE) {
                animateCenterTo(targetPoint, null);
            }
            // Rotation is applied only in follow-rotate mode, and only while the camera reports no
            // animation in progress.
            if (mode == MODE_FOLLOW_ROTATE)
                if (!isAnimating()) {
                    rotateTo(zoomLevel);
                }
        }
    }

    public void animateToPointZoom(GeoPoint center, float zoom, AnimationCallback config) {
        delegate.getCamera().animateTo(center, zoom, config);
    }

    public void moveToPoint(GeoPoint geo, int level, Runnable runnable) {
        delegate.getCamera().moveToPoint(geo, level, runnable);
    }

    public void fitPoint(GeoPoint geo, Rect screenRect) {
        delegate.getCamera().fitPoint(geo, screenRect);
    }

    public void fitRect(GeoPoint geo, RectF rectF, boolean animate) {
        if (delegate != null) {
            delegate.fitBounds(geo, rectF, animate);
        }
    }

    public void animateCenter(GeoPoint geo, AnimationCallback config) {
        delegate.getCamera().animateCenter(geo, config);
    }

    public void animateCenterTo(GeoPoint center, Runnable listener) {
        // Recenters by calling moveToPoint with the camera's current integer zoom level, so the
        // zoom stays where it is.
        moveToPoint(center, getZoomLevel(), listener);
    }

    public void animateCenterWithCallback(GeoPoint center, Runnable listener, AnimationCallback config) {
        delegate.getCamera().animateCenter(center, listener, config);
    }

    public void addRouteOverlay(com.didi.map.outer.map.MapCallbacks.RouteListener route) {
        delegate.getOverlays().setRouteListener(route);
    }

    public void postRun(Runnable runnable) {
        delegate.getCamera().post(runnable);
    }

    public void setRouteSections(List<RouteSectionWithName> sectionList, long version,
                                 List<GeoPoint> points, int color, int widthDp, String icon) {
        if (delegate != null)
            delegate.addRoute(sectionList, version, points, color, widthDp, icon);
    }

    public void setInteractive(boolean flag) {
        // true calls the renderer's suspend and false calls its resume. isIndoor later reports the
        // renderer's isSuspended.
        if (flag) {
            delegate.suspend();
        } else {
            delegate.resume();
        }
    }


    public void setCustomStyle(byte[] styleJson) {
        if (delegate != null)
            delegate.setStyleData(styleJson);
    }

    public boolean hasLayer(String type) {
        return delegate.isLayerLoaded(type);
    }

    public boolean setLayerData(String type, byte[] data) {
        MapResources resources = delegate.getMapResources();
        // A null MapResources returns false instead of throwing. Otherwise putData's result is
        // returned.
        return resources == null ? false : resources.putData(type, data);
    }

    public MapParams getCameraParams() {
        return delegate.getCamera().getParams();
    }


    public void setTrafficEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setIndoorEnabled(enabled);
        }
    }


    public void updateCamera() {
        delegate.getCamera().update();
    }

    public void setTrafficEvents(TrafficEventModel[] trafficEventModels) {
        if (delegate != null)
            delegate.setTrafficEvents(trafficEventModels);
    }

    public float getLevelScale(int index) {
        return delegate.getCamera().getLevels().getScale(index);
    }

    public RenderController getRenderController() {
        return delegate.getRenderer();
    }

    public MapParams getMapParams() {
        return delegate.getMapParams();
    }

    public int getMapType() {
        return delegate.getMapType();
    }

    public boolean isMapReady() {
        return delegate.isReady();
    }

    public boolean isRendererEnabled() {
        return delegate.isEnabled();
    }

    public void reloadData() {
        if (delegate != null) {
            delegate.reloadData();
        }
    }

    public void reloadMap() {
        if (delegate != null) {
            delegate.reloadMap();
        }
    }

    public LatLng getCenterLatLng() {
        return delegate.getCenter();
    }

    public int getOverlayCount() {
        return delegate.getMapParams().getOverlayCount();
    }

    public void animateToPointLevel(GeoPoint center, int level, Runnable listener) {
	delegate.getCamera().animateToPointLevel(center, level, listener);
    }
    public void removeModeListener(OnMapModeListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void removeScaleListener(OnMapScaleChangedListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void removePolygon(MapJNI.Polygon2D polygon) {
        delegate.removePolygon(polygon);
    }

    public void setVisibleRegion(Rect region) {
        delegate.getCamera().setVisibleRegion(region);
    }

    public void setRegionRect(Rect fullRect, Rect screenRect) {
        delegate.getCamera().setRegionRect(fullRect, screenRect);
    }

    public void cancelRun(Runnable runnable) {
        delegate.getCamera().removeCallback(runnable);
    }

    public void removeLayer(String id) {
        delegate.setThemeId(id);
    }

    public boolean updateLayerData(String type, byte[] data) {
        MapResources resources = delegate.getMapResources();
        // Same null handling as setLayerData, but calls updateData rather than putData.
        return resources == null ? false : resources.updateData(type, data);
    }

    public void setGestureEnabled(boolean enabled) {
        delegate.getCamera().setGestureEnabled(enabled);
    }

    public void removeGestureListener(MapGestureListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void rotateTo(double degrees) {
        delegate.getCamera().rotateTo(degrees);
    }

    public int[] toScreenPoint(double lat, double lng) {
        // Returns null when there is no renderer. Otherwise it returns the int array from
        // geoToScreen.
        return delegate == null ? null : delegate.geoToScreen(lat, lng);
    }

    public void removeGlListener(MapRedrawListener listener) {
        delegate.getCamera().removeListener(listener);
    }

    public void removeLoadListener(MapLoadListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void removeLoadListener(Overlay overlay) {
        delegate.getOverlays().removeOverlay(overlay);
    }

    public synchronized void removeOverlayPair(Overlay om, Overlay off) {
        delegate.getOverlays().removeOverlayPair(om, off);
    }

    public void setTilt(float angle) {
        delegate.getCamera().setTilt(angle);
    }

    public void setCenterZoom(float lvl, float scale, boolean flag) {
        delegate.getCamera().scaleAround(lvl, scale, flag);
    }

    public void clearCircle(Refreshable overlay) {
        delegate.getOverlays().setRefreshable((Refreshable) null);
    }

    public void removeCircle(MapCircleListener listener) {
        delegate.getCamera().removeListener(listener);
    }

    public void removeDrawListener(MapDrawListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void removeFrameListener(MapFrameListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void zoomToLevel(int level) {
        // Calls the camera's setLevel, the same call setLevel makes.
        delegate.getCamera().setLevel(level);
    }

    public void setScaleWithRotation(int textureId, float angle) {
        delegate.setLayerAlpha(textureId, angle);
    }

    public void setScreenOffset(int xOffset, int yOffset) {
        // Calls the two-argument setCenter with the pixel offsets. setCenter(GeoPoint) uses the
        // same camera method with E6 coordinates.
        delegate.getCamera().setCenter(xOffset, yOffset);
    }

    public void removeMapEventListener(MapEventListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void removeAnimListener(MapAnimationListener l) {
        delegate.getCamera().removeListener(l);
    }

    public void removeRouteOverlay(com.didi.map.outer.map.MapCallbacks.RouteListener route) {
        delegate.getOverlays().setRouteListener((com.didi.map.outer.map.MapCallbacks.RouteListener) null);
    }

    public int getOverlayTotal() {
        return delegate.getMapParams().getOverlayTotal();
    }

    public String getGeoCode(final GeoPoint inGeo) {
        return delegate.getCityName(inGeo);
    }

    public void setSkew(double degrees) {
        delegate.getCamera().setSkew(degrees);
    }

    public void setZoom(float level) {
        // The value is stored before the renderer check, so getMode-driven logic sees it even
        // without a renderer.
        zoomLevel = level;
        if (delegate != null) {
            // The renderer's setTilt receives the stored value. In follow-rotate mode the same
            // value then goes to rotateTo, unless the camera is animating.
            delegate.setTilt(zoomLevel);
            if (mode == MODE_FOLLOW_ROTATE)
                if (!isAnimating()) {
                    rotateTo(zoomLevel);
                }
        }
    }

    public void setMapType(int type) {
        delegate.setTextScale(type);
    }

    public void setMapSize(int width, int height) {
        delegate.setAlpha(width, height);
    }

    /**
     * Reconfigures gestures and the camera for the requested mode. this.mode still holds the
     * previous mode until the final assignment, which lets the branches react to the transition.
     */
    public void setMode(int mode) {
        // Without a renderer, the method returns before storing the new mode, so getMode keeps the
        // old value.
        if (delegate == null) {
            return;
        }

        switch (mode) {
            case MODE_NONE:
                // MODE_NONE, MODE_FOLLOW and MODE_FOLLOW_ROTATE all call setGesturesEnabled with
                // all four flags false.
                delegate.setGesturesEnabled(false, false, false, false);
                break;
            case MODE_FOLLOW:
            {
                delegate.setGesturesEnabled(false, false, false, false);
                // The default level is 17 when the camera's current level is 2 and 18 otherwise.
                // Follow mode then subtracts 1, giving 16 or 17.
                int defaultLevel = getCurrentLevel();
                defaultLevel = defaultLevel == 2 ? 17 : 18;
                defaultLevel -= 1;
                // Coming from follow-rotate, only the camera's minimum level is set. From any
                // other mode the camera moves to the stored target instead.
                if (this.mode == MODE_FOLLOW_ROTATE) {
                    setMinLevel(defaultLevel);
                } else {
                    int level = getZoomLevel();
                    // Raises the zoom to at least the default. For example, zoom 15 with current
                    // level 3 gives a default of 17, so moveToPoint(targetPoint, 17) runs, while
                    // zoom 19 stays at 19.
                    if (level <= defaultLevel) {
                        level = defaultLevel;
                    }
                    moveToPoint(targetPoint, level, null);
                }
                break;
            }
            case MODE_FOLLOW_ROTATE:
            {
                delegate.setGesturesEnabled(false, false, false, false);

                // Same default as follow mode but without the minus 1, so it is 17 or 18. A zoom
                // of 12 becomes 18 when the current level is not 2.
                int defaultLevel = getCurrentLevel();
                defaultLevel = defaultLevel == 2 ? 17 : 18;
                int level = getZoomLevel();
                if (level <= defaultLevel) {
                    level = defaultLevel;
                }
                // Centering is skipped when the stored latitude is exactly 0. Otherwise the
                // three-argument camera setCenter is called with 2 as its last argument.
                if (targetPoint.getLatitudeE6() != 0)
                    delegate.getCamera().setCenter(targetPoint.getLatitudeE6(), targetPoint.getLongitudeE6(), 2);
                // Passes the clamped integer level together with the stored float zoomLevel, which
                // arrives at the camera as the fraction argument of setZoomLevel.
                setZoomLevel(level, zoomLevel);
                break;
            }
            case MODE_TILT:
                // Tilt mode sets only the fourth gesture flag to true and leaves the first three
                // false.
                delegate.setGesturesEnabled(false, false, false, true);
                break;
            // MODE_COMPASS, MODE_LOCATE and any unknown value change nothing here but are still
            // recorded below.
            case MODE_COMPASS:
            default:
                break;
        }
        // Assigned last so every branch above compared against the previous mode.
        this.mode = mode;
    }

    public void setTouchEnabled(boolean enabled) {
        delegate.setTrackingEnabled(enabled);
    }

    public String[] getOverlayNames() {
        return delegate.getNearbyCities();
    }

    public Rect getFullBounds() {
        return delegate.getCamera().getFullBounds();
    }

    public void setClipLevel(int level) {
        delegate.setClipLevel(level);
    }

    public void setLabelVisible(boolean visible) {
        delegate.setEnabled(visible);
    }

    public Rect getScreenBounds() {
        // Returns the same camera getScreenRect as getViewport.
        return delegate.getCamera().getScreenRect();
    }

    public void setCacheSize(int size) {
        delegate.getEngine().setCacheSize(size);
    }

    public void setFollowEnabled(boolean enabled) {
        delegate.getCamera().setFollowEnabled(enabled);
    }

    public int getZoomLimit() {
        // Returns the camera's getZoomLevel, the same value as getZoomLevel.
        return delegate.getCamera().getZoomLevel();
    }

    public void setBaseLevel(int level) {
        delegate.setAngle(level);
    }

    public void setRotateEnabled(boolean enabled) {
        delegate.getCamera().setRotateEnabled(enabled);
    }

    public GeoPoint getCameraTarget() {
        return delegate.getCamera().getCameraTarget();
    }

    public void setTileLevel(int level) {
        delegate.getEngine().setTileLevel(level);
    }

    public void setTiltEnabled(boolean enabled) {
        delegate.getCamera().setTiltEnabled(enabled);
    }

    public GeoPoint getCameraPosition() {
        return delegate.getCamera().getCameraPosition();
    }

    public void setLevelCap(int capMode) {
        delegate.setMapMode(capMode);
    }

    public void setAutoZoom(boolean enabled) {
        delegate.getCamera().setAutoZoom(enabled);
    }

    public boolean isIndoor() {
        return delegate.isSuspended();
    }


    public void setOverlayLevel(int level) {
        delegate.setCursorMode(level);
    }

    public void setBuildingsVisible(boolean visible) {
        delegate.getCamera().setBuildingsVisible(visible);
    }

    public void resetCamera() {
        delegate.getCamera().resetCamera();
    }

    public void setFloor(int i) {
        if (delegate != null) {
            delegate.setMapStyle(i);
        }
    }

    public void setDebug(boolean debug) {
        delegate.setBuildingVisible(debug);
    }

    public void setIndoor(boolean indoor) {
        delegate.setCompassVisible(indoor);
    }

    public boolean isLoading() {
        return delegate.isPointValid();
    }

    public boolean isEnabled() {
        // Always true, whatever the renderer's state.
        return true;
    }

    public String getCityName(GeoPoint geo) {
        return delegate.getRoadName(geo);
    }

    public int getZoomLevel() {
        return delegate.getCamera().getZoomLevel();
    }


    public void onDestroy() {
        delegate.reloadStyle();
    }

    public float getMinScale() {
        return delegate.getCamera().getMinScale();
    }

    public void setDisplayLevel(int level) {
        delegate.setStyle(level);
    }

    public float getMaxScale() {
        return delegate.getCamera().getMaxScale();
    }

    public void setViewSize(int width, int height) {
        delegate.setDisplayRange(width, height);
    }

    public void setNightMode(boolean night) {
        delegate.getEngine().setNightMode(night);
    }

    public void clearAnimation() {
        delegate.getCamera().clearAnimation();
    }

    public GeoPoint getCenter() {
        return delegate.getCamera().getCenter();
    }

    public void setMinLevel(int level) {
        delegate.getCamera().setMinLevel(level);
    }

    public void setZoomEnabled(boolean enabled) {
        delegate.getCamera().setZoomEnabled(enabled);
    }

    public void setPixelOffset(int xOff, int yOff) {
        delegate.setInsets(xOff, yOff);
    }

    public boolean isBusy() {
        return delegate.getCamera().isBusy();
    }

    public boolean isPointVisible(GeoPoint geo) {
        return delegate.getCamera().isPointVisible(geo);
    }

    public void startTracking() {
        delegate.getCamera().startTracking();
    }

    public void stopTracking() {
        delegate.getCamera().stopTracking();
    }

    public String getVersion() {
        return delegate.getCurrentCityName();
    }

    public void startLoading() {
        delegate.getCamera().startLoading();
    }

    public void setDrawMode(int mode) {
        delegate.getCamera().getLayerManager().setDrawMode(mode);
    }

    public void setAnimateEnabled(boolean flag) {
        delegate.setAnimateEnabled(flag);
    }

    public void setCompass(boolean enabled) {
        if (delegate != null) {
            delegate.setCameraFixed(enabled);
        }
    }

    public void refresh() {
        delegate.getCamera().refresh();
    }

    public void setMapMode(int mode) {
        delegate.setOrientation(mode);
    }

    public void setCenterPixel(int x, int y) {
        delegate.setScreenOffset(x, y);
    }

    public void setCenter(GeoPoint geo) {
        // geo must be non-null. Its E6 coordinates go to the camera's two-argument setCenter.
        delegate.getCamera().setCenter(geo.getLatitudeE6(), geo.getLongitudeE6());
    }

    public void moveCenterIfValid(GeoPoint geo) {
        // Moves only when the point lies inside boundary 2. A null geo makes isInRegion return
        // false, so nothing happens.
        if (isInRegion(geo)) {
            delegate.getCamera().moveCenter(geo);
        }
    }

    public void setCenterOffset(int x, int y) {
        delegate.getCamera().setCenterOffset(x, y);
    }

    public void removeMarker(Overlay overlay) {
        delegate.getOverlays().detachMarker(overlay);
    }

    public void removeOverlay(Overlay overlay) {
        delegate.getOverlays().detachOverlay(overlay);
    }

    public void setTheme(String theme) {
        delegate.getEngine().setMapSkin(theme);
    }

    public void zoomToScale(float scale) {
        delegate.getCamera().zoomToScale(scale);
    }

    public int getCurrentLevel() {
        // setMode reads this value to choose between default levels 17 and 18.
        return delegate.getCamera().getCurrentLevel();
    }
}
