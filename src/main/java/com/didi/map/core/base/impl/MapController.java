/*
 * Camera state lives in fields guarded by the instance lock. Setters clamp or normalize the value,
 * then ask for a frame. Animators sit in their own locked list and are advanced by onFrame, which
 * keeps requesting frames while any are left. done either posts a Runnable to the main looper or
 * calls a callback directly.
 */
package com.didi.map.core.base.impl;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.config.AnimationCallback;
import com.didi.map.config.BaseMapAnimator;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The renderer's camera: center, scale level, rotation and skew, the gesture switches, listeners
 * and running animators. Moves take effect at once (the engine stand-in draws no frames between);
 * each move asks the surface for a frame.
 */
public class MapController {
    /**
     * Records the wall-clock time of the latest frame while enabled. When disabled, getFrameTime
     * keeps returning the last stamped time.
     */
    public static class FrameTimer {
        private boolean enabled = true;
        private long frameTime;

        public long getFrameTime() {
            return frameTime;
        }

        public void enable() {
            enabled = true;
        }

        public void disable() {
            enabled = false;
        }

        /**
         * Only onFrame calls this, once per frame.
         */
        void tick() {
            if (enabled) {
                frameTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Reads the outer scaleLevel. Math.round turns 12.5 into 13, while getZoomLevel truncates it
     * to 12.
     */
    public class Levels {
        public int getCurrentIndex() {
            return Math.round(scaleLevel);
        }

        /**
         * The scale is 2 to the power of (index minus 20). Index 20 gives 1, 19 gives 0.5, and 3
         * gives 2^-17.
         */
        public float getScale(int index) {
            return (float) Math.pow(2, index - MAX_LEVEL);
        }
    }

    public class LayerManager {
        private int drawMode;

        public void refresh() {
            requestRender();
        }

        public void setDrawMode(int drawMode) {
            this.drawMode = drawMode;
            requestRender();
        }
    }

    /**
     * minLevel starts at MIN_LEVEL but can be changed through setMinLevel. MAX_LEVEL is fixed.
     */
    private static final int MIN_LEVEL = 3;
    private static final int MAX_LEVEL = 20;

    public final FrameTimer frameTimer = new FrameTimer();
    private final MapRenderer renderer;
    private final MapSurface surface;
    /**
     * This handler is bound to the main looper, so post and done(Runnable) run on the UI thread
     * whatever thread calls them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new ArrayList<Object>();
    /**
     * Guarded by its own monitor rather than the controller's, so frame stepping does not contend
     * with the camera getters.
     */
    private final List<BaseMapAnimator> animators = new ArrayList<BaseMapAnimator>();
    private final Levels levels = new Levels();
    private final LayerManager layerManager = new LayerManager();
    private GeoPoint center = new GeoPoint();
    private float scaleLevel = MapParams.DEFAULT_ZOOM;
    private int minLevel = MIN_LEVEL;
    private double rotation;
    private double skew;
    private int offsetX;
    private int offsetY;
    private Rect visibleRect;
    private Rect bounds;
    private boolean started;
    private boolean paused;
    private boolean capturing;
    private boolean tracking;
    private boolean gestureEnabled = true;
    private boolean zoomEnabled = true;
    private boolean rotateEnabled = true;
    private boolean tiltEnabled = true;
    private boolean followEnabled;
    private boolean autoZoom;
    private boolean buildingsVisible = true;
    private boolean loading;

    public MapController(MapRenderer renderer, MapSurface surface) {
        this.renderer = renderer;
        this.surface = surface;
    }

    public void requestRender() {
        // While paused, no frames are requested; onResume requests one again. A null surface is
        // tolerated.
        if (surface != null && !paused) {
            surface.requestRender();
        }
    }

    /**
     * The snapshot lets update() add or stop animators without a concurrent-modification error,
     * and the lock is not held while they run. An animator leaves the list once update returns
     * false. Re-requesting a frame while any are left keeps the loop going, and the first frame
     * after startLoading clears the loading flag.
     */
    public void onFrame() {
        frameTimer.tick();
        loading = false;
        List<BaseMapAnimator> running;
        synchronized (animators) {
            running = new ArrayList<BaseMapAnimator>(animators);
        }
        for (BaseMapAnimator a : running) {
            if (!a.update()) {
                synchronized (animators) {
                    animators.remove(a);
                }
            }
        }
        if (isAnimating()) {
            requestRender();
        }
    }

    public void addAnimator(BaseMapAnimator animator) {
        synchronized (animators) {
            animators.add(animator);
        }
        // The frame request starts the onFrame loop, which otherwise stops once the list is empty.
        requestRender();
    }

    public boolean isAnimating() {
        synchronized (animators) {
            return !animators.isEmpty();
        }
    }

    /**
     * The list is cleared under the lock before stop() is called outside it, so a stop handler
     * that calls back into the controller sees no animators and cannot deadlock.
     */
    public void stopAnimation() {
        List<BaseMapAnimator> running;
        synchronized (animators) {
            running = new ArrayList<BaseMapAnimator>(animators);
            animators.clear();
        }
        for (BaseMapAnimator a : running) {
            a.stop();
        }
    }

    public void clearAnimation() {
        stopAnimation();
    }

    public void stopMotion() {
        stopAnimation();
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public synchronized void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void removeCallback(Runnable r) {
        handler.removeCallbacks(r);
    }

    /**
     * The Runnable is posted, so it runs later on the main thread, after the caller returns.
     */
    private void done(Runnable r) {
        requestRender();
        if (r != null) {
            handler.post(r);
        }
    }

    /**
     * Unlike the Runnable form, onFinish runs at once on the calling thread.
     */
    private void done(AnimationCallback callback) {
        requestRender();
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Returns a copy, so callers cannot change the camera center through it.
     */
    public synchronized GeoPoint getCenter() {
        return new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
    }

    public GeoPoint getCameraTarget() {
        return getCenter();
    }

    public GeoPoint getCameraPosition() {
        return getCenter();
    }

    /**
     * A new point replaces the old one instead of being modified, so copies handed out earlier
     * keep their values.
     */
    public synchronized void setCenter(int latE6, int lngE6) {
        center = new GeoPoint(latE6, lngE6);
        requestRender();
    }

    public void setCenter(int latE6, int lngE6, int mode) {
        setCenter(latE6, lngE6);
    }

    /**
     * The cast truncates toward zero, so 31.2304 becomes 31230400 micro-degrees, and a value like
     * 31.23049999 drops its last fraction.
     */
    public void moveTo(double lat, double lng) {
        setCenter((int) (lat * 1E6), (int) (lng * 1E6));
    }

    public void moveCenter(GeoPoint geo) {
        setCenter(geo.getLatitudeE6(), geo.getLongitudeE6());
    }

    public void setCenterOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        requestRender();
    }

    public synchronized float getScaleLevel() {
        return scaleLevel;
    }

    /**
     * The level is clamped to [minLevel, 20], so 25 becomes 20 and 1 becomes 3 at the default
     * minimum. When minLevel is above 20, minLevel wins.
     */
    public synchronized void setScaleLevel(float level) {
        scaleLevel = Math.max(minLevel, Math.min(MAX_LEVEL, level));
        requestRender();
    }

    /**
     * The level is truncated, so 12.9 gives 12.
     */
    public int getZoomLevel() {
        return (int) getScaleLevel();
    }

    public int getCurrentLevel() {
        return getZoomLevel();
    }

    public void setLevel(int level) {
        setScaleLevel(level);
    }

    public void setZoomLevel(int level, float fraction, boolean animate) {
        setScaleLevel(level);
    }

    /**
     * Reapplying the clamp lifts the current level to the new minimum, for example from 4 to 5
     * when the minimum becomes 5.
     */
    public void setMinLevel(int level) {
        minLevel = level;
        setScaleLevel(scaleLevel);
    }

    public float getMinZoom() {
        return minLevel;
    }

    public float getMaxZoom() {
        return MAX_LEVEL;
    }

    public float getMinScale() {
        return levels.getScale(minLevel);
    }

    public float getMaxScale() {
        return levels.getScale(MAX_LEVEL);
    }

    public void zoomBy(float delta) {
        setScaleLevel(getScaleLevel() + delta);
    }

    /**
     * This is the inverse of Levels.getScale: a scale of 0.25 gives 20 + log2(0.25) = 18, which is
     * then clamped.
     */
    public void zoomToScale(float scale) {
        setScaleLevel((float) (MAX_LEVEL + Math.log(scale) / Math.log(2)));
    }

    public void zoomAt(float x, float y, int delta, boolean anchored) {
        zoomBy(delta);
    }

    public void zoomInAt(float x, float y, Runnable finished) {
        zoomBy(1);
        done(finished);
    }

    public void zoomOutAt(float x, float y, Runnable finished) {
        zoomBy(-1);
        done(finished);
    }

    /**
     * Converts the ratio into whole or fractional levels: 2 gives +1 and 0.5 gives -1. A ratio of
     * zero or less skips the zoom because its logarithm is undefined, but finished still runs.
     */
    public void scaleBy(double ratio, float x1, float y1, float x2, float y2, Runnable finished) {
        if (ratio > 0) {
            zoomBy((float) (Math.log(ratio) / Math.log(2)));
        }
        done(finished);
    }

    public void scaleAround(float level, float scale, boolean anchored) {
        setScaleLevel(level);
    }

    public synchronized double getRotation() {
        return rotation;
    }

    /**
     * Java's % keeps the sign of the dividend, hence the added 360. -90 becomes 270, and 450
     * becomes 90, so the stored value always lies in [0, 360).
     */
    public synchronized void setRotation(double degrees) {
        rotation = ((degrees % 360) + 360) % 360;
        requestRender();
    }

    public void rotateTo(double degrees) {
        setRotation(degrees);
    }

    public void rotate(float degrees, float x1, float y1, float x2, float y2) {
        setRotation(getRotation() + degrees);
    }

    public synchronized double getSkew() {
        return skew;
    }

    /**
     * Skew is clamped to 0 through 40 degrees, so 55 becomes 40 and -5 becomes 0.
     */
    public synchronized void setSkew(double degrees) {
        skew = Math.max(0, Math.min(40, degrees));
        requestRender();
    }

    public void setTilt(float degrees) {
        setSkew(degrees);
    }

    public void skewBy(float degrees) {
        setSkew(getSkew() + degrees);
    }

    /**
     * Converts a pixel drag into degrees. Meters per pixel at the current latitude are divided by
     * 111320 meters per degree. Longitude degrees shrink with cos(latitude), which is floored at
     * 0.01 to avoid dividing by zero near the poles. Screen y grows downward, hence the minus. For
     * example, with 10 m/px and dy = 100, dLat is about -0.008983 degrees, or -8983 micro-degrees.
     */
    public void scrollBy(float dx, float dy) {
        double mpp = renderer.getViewport().metersPerPixel(center.getLatitudeE6() / 1E6);
        double dLat = -dy * mpp / 111320d;
        double dLng = dx * mpp / (111320d * Math.max(0.01, Math.cos(Math.toRadians(center.getLatitudeE6() / 1E6))));
        setCenter(center.getLatitudeE6() + (int) (dLat * 1E6), center.getLongitudeE6() + (int) (dLng * 1E6));
    }

    /**
     * Center, level, rotation and skew are applied in that order, each requesting a frame, before
     * finished is posted.
     */
    public void animateTo(double lat, double lng, double level, double rotate, double skew, Runnable finished) {
        moveTo(lat, lng);
        setScaleLevel((float) level);
        setRotation(rotate);
        setSkew(skew);
        done(finished);
    }

    public void animateTo(GeoPoint geo, float level, AnimationCallback callback) {
        moveCenter(geo);
        setScaleLevel(level);
        done(callback);
    }

    public void animateCenter(GeoPoint geo, AnimationCallback callback) {
        moveCenter(geo);
        done(callback);
    }

    /**
     * The callback fires synchronously first, then finished is posted to the main thread.
     */
    public void animateCenter(GeoPoint geo, Runnable finished, AnimationCallback callback) {
        moveCenter(geo);
        done(callback);
        done(finished);
    }

    public void animateToPointLevel(GeoPoint geo, int level, Runnable finished) {
        moveToPoint(geo, level, finished);
    }

    public void moveToPoint(GeoPoint geo, int level, Runnable finished) {
        moveCenter(geo);
        setScaleLevel(level);
        done(finished);
    }

    public void flyTo(GeoPoint geo, int level, Runnable finished) {
        moveToPoint(geo, level, finished);
    }

    public void fitPoint(GeoPoint geo, Rect screenRect) {
        moveCenter(geo);
    }

    /** Centers the camera on the middle of a rectangle given in micro-degrees (x longitude). */
    public void fitRect(Rect area, Rect padding) {
        // Rect.centerX is (left + right) >> 1, so a longitude span of 116000000 to 118000000
        // centers on 117000000.
        setCenter(area.centerY(), area.centerX());
    }

    public void animateToRect(Rect area, Rect padding, Runnable finished, AnimationCallback callback) {
        fitRect(area, padding);
        done(callback);
        done(finished);
    }

    public double calculateScale(Rect area, Rect screen) {
        // The screen rectangle goes to the engine first, then the area.
        return renderer.getEngine().computeZoomScale(screen, area);
    }

    public void setBounds(int left, int top, int right, int bottom, boolean anchored) {
        bounds = new Rect(left, top, right, bottom);
    }

    /**
     * Without bounds set, this falls back to a copy of the view rectangle. Copies keep callers
     * from changing the stored rectangles.
     */
    public Rect getFullBounds() {
        return bounds != null ? new Rect(bounds) : getScreenRect();
    }

    public Rect getScreenRect() {
        return new Rect(renderer.getViewRect());
    }

    /**
     * Setting the visible rectangle to null brings back the full-screen fallback.
     */
    public Rect getVisibleRect() {
        return visibleRect != null ? new Rect(visibleRect) : getScreenRect();
    }

    public void setVisibleRect(Rect rect) {
        visibleRect = rect;
    }

    public void setVisibleRegion(Rect rect) {
        visibleRect = rect;
    }

    public void setRegionRect(Rect full, Rect screen) {
        bounds = full;
        visibleRect = screen;
    }

    /**
     * A null projection counts as not visible. Android's Rect.contains excludes the right and
     * bottom edges.
     */
    public boolean isPointVisible(GeoPoint geo) {
        int[] p = renderer.geoToScreen(geo.getLatitudeE6() / 1E6, geo.getLongitudeE6() / 1E6);
        return p != null && getScreenRect().contains(p[0], p[1]);
    }

    public Levels getLevels() {
        return levels;
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public MapParams getParams() {
        return renderer.getMapParams();
    }

    public void onSizeChanged() {
        requestRender();
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /**
     * Both this controller's onStart and the renderer's own readiness are required.
     */
    public boolean isReady() {
        return started && renderer.isReady();
    }

    /**
     * loading is set by startLoading and cleared by the next onFrame, so the controller stays busy
     * until at least one frame is drawn.
     */
    public boolean isBusy() {
        return isAnimating() || loading;
    }

    public void startLoading() {
        loading = true;
        requestRender();
    }

    public void beginCapture() {
        capturing = true;
    }

    public void endCapture() {
        capturing = false;
    }

    public void onGestureFinished() {
        requestRender();
    }

    public void update() {
        requestRender();
    }

    public void refresh() {
        requestRender();
    }

    public void resetCamera() {
        setRotation(0);
        setSkew(0);
    }

    public void setTrackingEnabled(boolean enabled) {
        tracking = enabled;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTiltEnabled(boolean enabled) {
        tiltEnabled = enabled;
    }

    /**
     * This is true only when the master gesture switch, rotation and tilt are all on.
     */
    public boolean isSkewRotateEnabled() {
        return gestureEnabled && rotateEnabled && tiltEnabled;
    }

    public void setFollowEnabled(boolean enabled) {
        followEnabled = enabled;
    }

    public void setAutoZoom(boolean enabled) {
        autoZoom = enabled;
    }

    public void setBuildingsVisible(boolean visible) {
        buildingsVisible = visible;
        requestRender();
    }
}
