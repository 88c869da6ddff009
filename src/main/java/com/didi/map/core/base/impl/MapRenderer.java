/*
 * Connects an Android GL surface to one native map engine wrapper (MapJniWrapper). The constructor
 * builds the viewport, projection, mask manager, controller and screenshot manager around that
 * engine, and init loads engine resources. Most public setters pass their value to an engine call,
 * guarded by a null check. Other threads queue work with postTask, and the GL thread runs it under
 * the engine lock at the start of each renderFrame. renderFrame also runs the capture pipeline:
 * fit the requested area, draw its overlay, wait until a posted task marks it READY, read the
 * pixels and hand the bitmap to the callback.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.asset.AndroidUtil;
import com.didi.map.config.MapConfigHelper;
import com.didi.map.config.MapResourceUpdater;
import com.didi.map.config.ResourceCache;
import com.didi.map.core.base.MapEventListener;
import com.didi.map.core.MapContext;
import com.didi.map.core.ResourceProvider;
import com.didi.map.core.base.MapComponents;
import com.didi.map.core.base.MapProjection;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.cache.DataReader;
import com.didi.map.core.gl.GLTextureCache;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.line.Overlay;
import com.didi.map.core.line.OverlayGroup;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.util.NavLog;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

public class MapRenderer implements Observer, MapComponents {
    /**
     * Work to run on the GL thread. When it is drained from the queueEvent path of postTask, gl is
     * null, so an implementation must not rely on it.
     */
    public interface RenderTask {
        void execute(GL10 gl);
    }

    /**
     * Serializes bitmap captures. Each request stays at the head of the queue across several
     * frames, from being fitted to being read back, and is removed only by removeRequest.
     */
    private class ScreenshotManager {
        private final ArrayList<CaptureRequest> queue =
                new ArrayList<MapRenderer.CaptureRequest>();
        private CaptureRequest current;

        private ScreenshotManager() {
        }

        /**
         * Reads a width x height block centered in viewRect from the current GL framebuffer and
         * converts it to an RGB_565 Bitmap. The two int arrays of width*height are allocated on
         * every call.
         */
        private Bitmap readBitmap(GL10 gl, int width, int height) {
            int i;
            int j;
            int p;
            Bitmap bitmap = null;

            int buf[] = new int[width * height];
            int bufferFlipped[] = new int[width * height];

            IntBuffer ib = IntBuffer.wrap(buf);
            ib.position(0);

            // The capture is centered in the view. For a 1080x1920 view and a 500x300 capture, x =
            // 290 and y = 810.
            int x = (viewRect.width() - width) / 2;
            int y = (viewRect.height() - height) / 2;
            gl.glReadPixels(x, y, width, height, GL10.GL_RGBA,
                    GL10.GL_UNSIGNED_BYTE, ib);

            // flip vertically since OpenGL gives us a flipped image
            for (i = 0; i < height; i++) {
                for (j = 0; j < width; j++) {
                    // Each pixel keeps alpha and green (mask 0xff00ff00) and exchanges bits 0-7
                    // with bits 16-23. For example, 0xFF0000FF becomes 0xFFFF0000. The masks are
                    // applied before the shifts, so the right shift never carries sign bits into
                    // the result.
                    p = buf[i * width + j];

                    // swap red and blue
                    p = (p & 0xff00ff00) | ((p & 0x00ff0000) >> 16) | ((p & 0x000000ff) << 16);
                    // GL rows start at the bottom, so source row i is written to row height-i-1.
                    // With height 300, row 0 lands at row 299.
                    bufferFlipped[(height - i - 1) * width + j] = p;
                }
            }
            try {
                // 防止OOM
                bitmap = Bitmap.createBitmap(bufferFlipped,
                        width, height, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                bitmap = Bitmap.createBitmap(bufferFlipped,
                        width, height, Bitmap.Config.RGB_565);
            }

            return bitmap;
        }

        /**
         * Adds the request under the queue lock, then asks for a render so the GL thread reaches
         * takeNext on a later frame.
         */
        private void enqueue(Overlay layer, Rect area, BitmapCallback callback, int width, int height) {
            CaptureRequest req = new CaptureRequest(layer, area, callback, width, height);
            synchronized (queue) {
                queue.add(req);
            }
            updateFrame();
        }

        /**
         * Does nothing for null or already-DONE requests. This keeps endCapture paired with the
         * single beginCapture made for that request. It marks the request DONE before dequeuing
         * it, so a late saveCapture will not call its callback.
         */
        private void removeRequest(CaptureRequest req) {
            if (req != null && !req.isDone()) {
                req.markDone();
                synchronized(queue) {
                    queue.remove(req);
                }
                mapController.endCapture();
            }
        }

        private CaptureRequest peekRequest() {
            synchronized (queue) {
                CaptureRequest ret = null;
                if(queue.size() > 0) {
                    ret = queue.get(0);
                }
                return ret;
            }
        }

        /**
         * Called on every frame. A PENDING head, left behind by clearRequests, is removed and null
         * is returned. Any other head starts or continues a capture, and fitRect runs again on
         * each frame until the request is removed.
         */
        public synchronized CaptureRequest takeNext(GL10 gl) {
            current = peekRequest();
            if (current != null) {
                if (current.isPending()) {
                    removeRequest(current);
                } else {
                    mapController.beginCapture();
                    Rect area = current.area;
                    int width = current.width;
                    int height = current.height;

                    // The anchor is a zero-size rect placed at the capture origin plus a 20 dp
                    // border. With a 1080x1920 view, a 500x300 capture and density 3, the border
                    // is 60, so left = right = 350 and top = bottom = 870.
                    Rect anchor = new Rect();
                    // 外边距 20 dp
                    int border = (int) (AndroidUtil.getDensity(context) * 20);
                    anchor.left = anchor.right = (viewRect.width() - width) / 2 + border;
                    anchor.top = anchor.bottom = (viewRect.height() - height) / 2 + border;

                    mapController.fitRect(area, anchor);
                    return current;
                }
            }
            return null;
        }

        /**
         * The current request stays queued so the next takeNext removes it and ends the capture.
         * Marking it pending stops renderFrame and saveCapture from delivering it.
         */
        public synchronized void clearRequests() {
            synchronized (queue) {
                queue.clear();
            }

            if (current != null && !current.isDone()) {
                current.markPending();
                synchronized (queue) {
                    queue.add(current);
                }
            }
        }

        /**
         * Must be called only after takeNext returned a request, because it reads current without
         * a null check. A request with a null layer, such as one from captureArea, draws nothing
         * here but still gets its READY task.
         */
        public synchronized void applyOverlay(GL10 gl, RenderController renderer, OnMapTransformer transformer) {
            if (mapEngine != null) {
                final Overlay layer = current.layer;
                if (layer != null) {
                    if (layer instanceof OverlayGroup) {
                        ((OverlayGroup) layer).drawFloating(renderer, transformer);
                    }

                    layer.draw(renderer, transformer);
                }

                // READY is set through the task queue rather than directly. Because of this, the
                // pixels are read on a later drain, after this frame's overlay draw has been
                // submitted.
                postTask(new RenderTask() {
                    @Override
                    public void execute(GL10 gl) {
                        ScreenshotManager.this.current.setState(CaptureRequest.READY);
                    }
                });
            }
        }

        /**
         * Reads a bitmap of the request's size, delivers it unless the request is DONE or PENDING,
         * and then retires it through removeRequest.
         */
        public synchronized void saveCapture(GL10 gl, RenderController renderer, OnMapTransformer transformer) {
            if (current != null && !current.isPending()) {
                int width = current.width;
                int height = current.height;
                BitmapCallback callback = current.callback;
                Overlay layer = current.layer;
                Bitmap ret = readBitmap(gl, width, height);
                if (callback != null && !current.isDone()) {
                    callback.onBitmapReady(ret, layer);
                }
                removeRequest(current);
            }
        }
    }

    /**
     * State moves from INIT (constructor) to READY (set by the task posted in applyOverlay) or to
     * PENDING (clearRequests), and ends at DONE (removeRequest). Only isDone and markDone are
     * synchronized.
     */
    private class CaptureRequest {
        static final int INIT = 0;
        static final int PENDING = 1;
        static final int DONE = 2;
        static final int READY = 3;

        private int width, height;
        private Overlay layer;
        private Rect area;
        private BitmapCallback callback;
        private int state;

        private CaptureRequest(Overlay layer, Rect area, BitmapCallback callback, int width, int height) {
            this.layer = layer;
            this.area = area;
            this.callback = callback;
            this.width = width;
            this.height = height;
            this.state = INIT;
        }

        public void setState(int newState) {
            this.state = newState;
        }

        public synchronized boolean isDone() {
            return state == DONE;
        }

        public synchronized void markDone() {
            this.state = DONE;
        }

        public boolean isPending() {
            return state == PENDING;
        }

        public void markPending() {
            this.state = PENDING;
        }

        public boolean isReady() {
            return state == READY;
        }
    }

    @NonNull
    final MapJniWrapper mapEngine;
    private Context context;
    private Rect viewRect;
    private MapViewport viewport;
    private MaskManager maskManager;
    private MapProjection mapTransformer;
    private MapController mapController;
    private MapResourceUpdater resourceManager;
    private RouteLabelListener stateHolder;
    /**
     * Set on surface change and on resume, cleared on pause and after each refresh. Together with
     * isNavigating, it decides whether renderFrame refreshes the engine.
     */
    private boolean needsRedraw = false;
    /**
     * A LinkedBlockingQueue, so postTask can add from any thread while the GL thread polls.
     */
    private Queue<RenderTask> pendingTasks;
    private LabelProvider mapConfig;
    private RenderController renderer;
    private MapContext initParams;
    GLTextureCache glCache;
    private MapResourceLoader mapResources;
    private ScreenshotManager screenshotManager;
    /**
     * Set by suspend and cleared by resume. When set, onResume also clears route labels.
     */
    private boolean suspended;
    /**
     * Pixel scale returned by the engine for the surface size in onSurfaceChanged.
     */
    private float ratio = 0.0f;
    private boolean enabled = true;
    private final MapSurface glView;
    private MapEventListener listener;
    private final OverlayManager overlays = new OverlayManager(this);
    private final MapParams mapParams = new MapParams(overlays);
    private MapParamListener paramListener;
    private boolean animateEnabled = true;
    private int clipLevel;

    /**
     * The engine is created first, because the viewport, mask manager, projection and controller
     * all take this renderer. The controller is then handed to the engine. The view is stored as
     * both the RouteLabelListener and the surface used for queueEvent.
     */
    public MapRenderer(Context ctx, MapSurface glView) {
        this.context = ctx;
        this.stateHolder = glView;
        this.mapEngine = new MapJniWrapper(ctx, this);
        this.viewport = new MapViewport(this);
        this.viewRect = new Rect();
        this.maskManager = new MaskManager(this);
        this.mapTransformer = new MapProjection(viewport, this);
        this.mapController = new MapController(this, glView);
        this.glView = glView;
        this.mapEngine.setController(mapController);
        this.screenshotManager = new ScreenshotManager();

        this.pendingTasks = new LinkedBlockingQueue<RenderTask>();
    }

    /**
     * Must run before anything that uses mapConfig, mapResources, renderer or resourceManager. The
     * result of initEngine is returned, but the setup steps after it run even when it returns
     * false.
     */
    public boolean init(Context ctx, MapContext initParams, DataReader reader) {
        this.initParams = initParams;

        LabelProvider mapConfig = this.mapConfig = initParams.getCamera();

        // Passes the camera's overlays to the engine before the engine is initialized.
        this.mapEngine.postTask(initParams.getOverlays());
        // The 100 is the capacity given to the GL texture cache.
        this.glCache = new GLTextureCache(100);

        this.mapResources = new MapResourceLoader(ctx, this,
                        mapConfig,
                        initParams.getLayers()
                );
        String apiKey = mapConfig.getKey();
        String mapThameName = mapConfig.getName();
        String mapThameSuffix = mapConfig.getDisplayText();

        // initEngine runs between beginLoad and endLoad. reloadStyle brackets its engine call the
        // same way.
        mapResources.beginLoad();
        boolean result = this.mapEngine.initEngine(ctx,
                mapResources,
                apiKey,
                mapThameName,
                mapThameSuffix,
                2.0f
        );
        mapResources.endLoad();

        // The RenderController is built only after the engine is initialized, so renderer stays
        // null until init reaches this line.
        this.renderer = new RenderController(this, glCache, mapEngine);

        this.mapEngine.setTrafficVisible(true); // 默认绘制

        // Sets the engine display scale to 21 after initialization.
        this.mapEngine.setDisplayScale(21);

        // Created only once, so calling init again keeps the existing updater.
        if (resourceManager == null) {
            resourceManager = new MapResourceUpdater(this, reader);
        }

        // Registers for style path updates, which arrive in update. destroy unregisters it.
        MapConfigHelper.getInstance().addObserver(this);

        return result;
    }

    public String[] getLayerNames() {
        return mapEngine != null ? mapEngine.getLayerNames() : null;
    }

    public int getMapType() {
        return mapEngine != null ? mapEngine.getMapState() : -1;
    }

    public boolean isReady() {
        return mapEngine != null ? mapEngine.isMapReady() : false;
    }

    public boolean isLayerLoaded(String name) {
        return mapEngine == null ? false : mapEngine.hasResource(name);
    }

    public int[] geoToScreen(double latitude, double longitude) {
        return mapEngine == null ? null : mapEngine.getScreenPointForCoordinate(latitude, longitude);
    }

    @Override
    public RouteLabelListener getRouteLabelListener() {
        return stateHolder;
    }

    public String getRoadName(GeoPoint p) {
        return mapEngine != null ? mapEngine.getRouteNameAt(p) : null;
    }

    /**
     * A non-null name from the ResourceProvider takes priority. Otherwise the engine's name is
     * used, and an empty string is returned when there is no engine.
     */
    public String getCityName(GeoPoint p) {
        if (initParams != null) {
            ResourceProvider layers = initParams.getLayers();
            if (layers != null) {
                String city = layers.getPointName(p);
                if (city != null) {
                    return city;
                }
            }
        }

        return mapEngine == null ? "" : mapEngine.getCityName(p);
    }

    public LatLng getCenter() {
        return mapEngine.getRouteArrowFurthestPoint();
    }

    // 将地图上的距离（米）换算为该点处的像素数
    public float metersToPixels(double meters, GeoPoint point) {
        float pixels = 0.0f;
        if (point != null && viewport != null && mapTransformer != null) {
            // E6 latitude is converted to degrees, for example 39900000 becomes 39.9. At 2 m per
            // pixel, 100 meters gives 50 px. A missing input or a zero scale gives 0.
            double metersPerPixel = mapTransformer.metersPerPixel(point.getLatitudeE6() / 1E06);
            if (metersPerPixel != 0.0) {
                pixels = (float) (meters / metersPerPixel);
            }
        }
        return pixels;
    }

    public void setCompassVisible(boolean value) {
        if (mapEngine != null) {
            mapEngine.setRouteNameVisible(value);
        }
    }

    public void setOrientation(int value) {
        if (mapEngine != null) {
            mapEngine.setLabelMode(value);
        }
    }

    public void setTilt(float value) {
        if (mapEngine != null) {
            mapEngine.setRotation(value);
        }
    }

    public void setPadding(float left, float right, float top, float bottom) {
        if (mapEngine != null) {
            mapEngine.setDisplayRect(left, right, top, bottom);
        }
    }

    public void setStyle(int value) {
        if (mapEngine != null) {
            mapEngine.setRenderMode(value);
        }
    }

    /**
     * Clamps the value to 0-255, inverts it, and turns 0 into 1, so the engine gets 1-255.
     * Examples: 100 gives 155, -5 gives 255, and 255 or 300 gives 1.
     */
    public void setAlpha(int layer, int value) {
        if (mapEngine != null) {
            if (value < 0) {
                value = 0;
            }
            value = 255 - (value > 255 ? 255 : value);
            if (value == 0) {
                value = 1;
            }
            mapEngine.setViewSize(layer, value);
        }
    }

    public void setLayerAlpha(int layer, float value) {
        if (mapEngine != null) {
            mapEngine.setLineWidth(layer, value);
        }
    }

    public void setTextScale(int value) {
        if (mapEngine != null) {
            mapEngine.setMapTheme(value);
        }
    }


    public void setLabelsVisible(boolean value) {
        if (mapEngine != null) {
            mapEngine.setTrafficVisible(value);
        }
    }

    public void setBuildingVisible(boolean value) {
        if (mapEngine != null) {
            mapEngine.setBuildingVisible(value);
        }
    }

    public void setIndoorEnabled(boolean value) {
        if (mapEngine != null) {
            mapEngine.set2DStyle(value);
        }
    }

    public void setMapMode(int mode) {
        if (mapEngine != null) {
            mapEngine.setMapType(mode);
        }
    }

    public void setNightMode(boolean value) {
        // Locks the engine instead of null-checking it, so the call cannot overlap renderFrame's
        // onFrame or refresh, or a drained task.
        synchronized (mapEngine) {
            mapEngine.setNightMode(value);
        }
    }

    public void setAutoTrack(boolean value) {
        if (mapEngine != null) {
            mapEngine.setLabelVisible(value);
        }
    }

    public void setGesturesEnabled(boolean zoom, boolean tilt, boolean scale, boolean rotate) {
        if (mapEngine != null) {
            mapEngine.setLayerFlags(zoom, tilt, scale, rotate);
        }
    }

    public void setMinZoom(int value) {
        if (mapEngine != null) {
            mapEngine.setOrientation(value);
        }
    }

    public void setCameraFixed(boolean value) {
        if (mapEngine != null) {
            mapEngine.setMapVisibleFlag(value);
            // A render is requested right away so the new flag is used on the next frame.
            updateFrame();
        }
    }

    public void setAngle(int value) {
        if (mapEngine != null) {
            mapEngine.setZoomLimit(value);
        }
    }

    public void setCursorMode(int value) {
        if (mapEngine != null) {
            mapEngine.setFrameRate(value);
        }
    }

    public void setTrackingEnabled(boolean value) {
        mapController.setTrackingEnabled(value);
    }

    public void setDisplayRange(int offsetX, int offsetY) {
        if (mapEngine != null) {
            mapEngine.setPixelOffset(offsetX, offsetY);
        }
    }

    public void setMargins(int top, int bottom, int left, int right) {
        if (mapEngine != null) {
            mapEngine.setPalette(top, bottom, left, right);
        }
    }

    public void setScreenOffset(int offsetX, int offsetY) {
        if (mapEngine != null) {
            mapEngine.setLabelOffset(offsetX, offsetY);
        }
    }

    public void setInsets(int white, int black) {
        if (mapEngine != null) {
            mapEngine.setTextOffset(white, black);
        }
    }

    public void setStyleData(byte[] data) {
        if (mapEngine != null) {
            mapEngine.setTrafficEventData(data);
        }
    }

    public void setTrafficEvents(TrafficEventModel[] events) {
        if (mapEngine != null) {
            mapEngine.updateLocalTrafficIcon(events);
        }
    }

    public void setListener(MapEventListener listener) {
        this.listener = listener;
    }

    public MapEventListener getListener() {
        return listener;
    }

    /**
     * Stores the surface size that readBitmap, takeNext and addMaskLayer use, and forces a refresh
     * on the next frame.
     */
    public void onSurfaceChanged(int width, int height) {
        if (mapEngine != null) {
            needsRedraw = true;
            viewRect.set(0, 0, width, height);
            ratio = mapEngine.getPixelScale(width, height);
            mapController.onSizeChanged();
        }
    }

    /**
     * Updates only the stored rect. Unlike onSurfaceChanged, it does not touch the engine scale or
     * the controller.
     */
    public void setViewSize(int width, int height) {
        if (viewRect != null) {
            viewRect.set(0, 0, width, height);
        }
    }

    /**
     * Uses mapConfig without a guard, so it must be called after init.
     */
    public void reloadTheme(int themeId) {
        mapEngine.setRequestSuffix(themeId);
        String apiKey = mapConfig.getKey();
        String mapThameName = mapConfig.getName();
        String mapThameSuffix = mapConfig.getDisplayText();

        mapEngine.reportEvent(apiKey, mapThameName, mapThameSuffix);
    }

    /**
     * Has no effect before init creates resourceManager. Even the enabled flag stays unchanged in
     * that case.
     */
    public void setEnabled(boolean em) {
        if (resourceManager != null) {
            this.enabled = em;
            if (this.enabled) {
                resumeEngine();
                resourceManager.start();
            } else {
                pauseEngine();
                resourceManager.stop();
            }

        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasDataLoaded() {
        return mapEngine == null ? false : mapEngine.isRouteNameEmpty();
    }

    public GLTextureCache getGlCache() {
        return glCache;
    }

    public void onResume() {
        if (mapEngine != null) {
            needsRedraw = true;
            mapController.onResume();

            // Route labels are cleared on resume only if suspend was called and resume has not
            // been called since.
            if (suspended) {
                mapEngine.clearRouteLabels();
            }

            if (enabled && resourceManager != null) {
                resourceManager.onResume();
            }
        }
    }

    /**
     * Stops forced refreshes and flushes the engine. The resource updater is paused only while
     * enabled.
     */
    public void onPause() {
        if (mapEngine != null) {
            needsRedraw = false;
            mapController.onPause();

            mapEngine.flushRender();
            if (enabled && resourceManager != null) {
                resourceManager.onPause();
            }
        }
    }

    /**
     * Unregisters the observer first so that no style update reaches the engine after it is
     * released. It then clears the shared ResourceCache.
     */
    public void destroy() {
        MapConfigHelper.getInstance().deleteObserver(this);

        if (resourceManager != null) {
            resourceManager.destroy();
        }
        if (mapEngine != null) {
            mapEngine.release();
        }
        ResourceCache.clear();
    }


    /**
     * The engine's stopAnimation runs on the GL thread through the task queue, not on the caller's
     * thread.
     */
    public void releaseResources() {
        if (mapEngine != null) {
            postTask(new RenderTask() {
                @Override
                public void execute(GL10 gl) {
                    if (mapEngine != null) {
                        mapEngine.stopAnimation();
                    }
                }
            });
        }
    }

    private void resumeEngine() {
        if (mapEngine != null) {
            mapEngine.clearRouteBubbles();
        }
    }

    private void pauseEngine() {
        if (mapEngine != null) {
            mapEngine.resetMap();
        }
    }

    public void reloadMap() {
        if (mapEngine != null) {
            mapEngine.removeAllLocalTrafficIcon();
        }
    }

    public void reloadData() {
        if (mapEngine != null) {
            mapEngine.clearRouteNameSegments();
        }
    }

    public void drawFrame(GL10 gl) {
        if (mapEngine != null) {
            // GL-side setup: the engine GL state, then engine resume, then the texture cache. The
            // cache must be ready before RenderController draws with it.
            mapEngine.onGlInit(getContext(), gl);
            mapEngine.onResume();
            glCache.init();
        }
    }

    /**
     * Steps run in this order on the GL thread. The returned value is true only when the engine
     * was refreshed this frame.
     */
    public boolean renderFrame(GL10 gl) {
        if (mapEngine != null) {

            synchronized (mapEngine) {
                this.mapController.onFrame();
            }

            // Tasks are drained before the capture check, so a READY state posted by applyOverlay
            // on an earlier frame is visible below.
            drainTasks(gl);

            CaptureRequest currentRequest = screenshotManager.takeNext(gl);

            // The mask layer is not drawn while a capture is in progress.
            if (currentRequest == null) {
                maskManager.draw(renderer, mapTransformer);
            }
            this.mapEngine.setCurrentTime();

            boolean bNeedRedraw = mapEngine.isNavigating() || needsRedraw;

            if (bNeedRedraw) {       // 不必每帧刷新
                synchronized (mapEngine) {
                    mapEngine.refresh();
                    needsRedraw = false;
                }
            }

            if (currentRequest != null && !currentRequest.isPending()) {
                screenshotManager.applyOverlay(gl, renderer, mapTransformer);
                // The pixels are read only once the request is READY and the engine reports
                // isReleased. Until then, applyOverlay draws the overlay again on each frame.
                if (currentRequest.isReady() && mapEngine.isReleased()) {
                    screenshotManager.saveCapture(gl, renderer, mapTransformer);
                }
            }

            // If the controller still has rendering to do, another frame is requested.
            if (renderer != null && renderer.needsRender()) {
                updateFrame();
            }

            return bNeedRedraw;
        }
        return false;
    }

    public void clearCaptures() {
        screenshotManager.clearRequests();
    }

    public void updateFrame() {
        mapController.requestRender();
    }

    @Override
    public MapJniWrapper getMapEngine() {
        return mapEngine;
    }

    public String getCurrentCityName() {
        return getCityName(mapController.getCenter());
    }

    /**
     * Returns five screen points in this order: center, top-left, bottom-left, top-right,
     * bottom-right.
     */
    private Point[] toPoints(Rect rect) {
        Point center = new Point(rect.centerX(), rect.centerY());
        Point tl = new Point(rect.left, rect.top);
        Point bl = new Point(rect.left, rect.bottom);
        Point tr = new Point(rect.right, rect.top);
        Point br = new Point(rect.right, rect.bottom);

        return new Point[]{
                center,
                tl,
                bl,
                tr,
                br
        };
    }

    /**
     * Samples the five points of the screen rect. Names that are empty are skipped, and the
     * HashSet removes duplicates, so at most five names come back in no set order.
     */
    public String[] getNearbyCities() {
        Point[] points = toPoints(mapController.getScreenRect());
        Set<String> resultSet = new HashSet<String>();
        for (Point point : points) {
            GeoPoint geo = new GeoPoint(point.y, point.x);
            String city = getCityName(geo);
            if (!StringUtil.isEmpty(city)) {
                resultSet.add(city);
            }
        }
        return resultSet.toArray(new String[0]);
    }

    /**
     * The observed value is expected to be a String style path. The cast throws for any other
     * type.
     */
    @Override
    public void update(Observable observable, Object data) {
        final String mapStylePath = (String) data;
        NavLog.log("UpdateMapResource");
        mapEngine.setStylePath(mapStylePath);
    }

    /**
     * True only when the engine returns 1 for the current center's city name.
     */
    public boolean isPointValid() {
        return mapEngine != null ? mapEngine.addMapResource(getCurrentCityName()) == 1 : false;
    }

    public void suspend() {
        if (mapEngine != null) {
            mapEngine.clearRouteLabels();
            suspended = true;
        }
    }

    public void resume() {
        if (mapEngine != null) {
            mapEngine.flushRender();
            suspended = false;
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback callback) {
        if (mapEngine != null) {
            mapEngine.setHeatTileCallback(callback);
        }
    }

    public void setIndoorBuildingCallback(MapJNICallback.IndoorBuildingChangedCallback callback) {
        if (mapEngine != null) {
            mapEngine.setIndoorBuildingCallback(callback);
        }
    }

    public void setMapStyle(int id) {
        if (mapEngine != null) {
            mapEngine.deleteRouteBubble(id);
        }
    }

    public void animateTo(GeoPoint center, float rotate, float scale, boolean mapAnimation) {
        if (mapEngine != null) {
            mapEngine.setCenterAndRotation(center, rotate, scale, mapAnimation);
        }
    }

    public void fitBounds(GeoPoint center, RectF boundsRect, boolean mapAnimation) {
        if (mapEngine != null) {
            mapEngine.setCenterInRect(center, boundsRect, mapAnimation);
        }
    }

    public void addRoute(List<RouteSectionWithName> sectionWithName, long ts, List<GeoPoint> geoPoints, int color, int width, String direction) {
        if (mapEngine != null) {
            mapEngine.addRouteBubble(sectionWithName, ts, geoPoints, color, width, direction);
        }
    }

    /**
     * Invalid arguments are dropped silently, and the callback is never called for them. A null
     * layer means only the map is captured.
     */
    public void captureArea(Rect rect, int w, int h, BitmapCallback callback) {
        if (rect != null && w > 0 && h > 0 && callback != null) {
            screenshotManager.enqueue(null, rect, callback, w, h);
        }
    }

    /**
     * The layer must not be null, because its bounds are computed before the checks in the
     * overload below.
     */
    public void captureFrame(Overlay layer, int w, int h, BitmapCallback callback) {
        final Rect rect = layer.computeBounds(mapTransformer);
        captureFrame(layer, rect, w, h, callback);
    }

    public void captureFrame(Overlay layer, Rect rect, int w, int h, BitmapCallback callback) {
        if (layer != null && rect != null && w > 0 && h > 0 && callback != null) {
            screenshotManager.enqueue(layer, rect, callback, w, h);
        }
    }

    public void startAnimation() {
        if (mapEngine != null) {
            mapEngine.clearCache();
        }
    }

    public void stopAnimation() {
        if (mapEngine != null) {
            mapEngine.reloadMap();
        }
    }

    public void finishAnimation() {
        if (mapEngine != null) {
            mapEngine.resume();
        }
    }

    // 将任务交给 GL 线程执行
    public void postTask(RenderTask task) {
        // Add first, then schedule a drain on the GL thread. renderFrame may drain the task before
        // the queued event runs, and then that event finds nothing to do.
        pendingTasks.add(task);
        if (glView != null) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    drainTasks(null);
                }
            });
        }
    }

    // 该方法只能有opengl render 线程进行调用
    public void drainTasks(GL10 gl) {
        // Each task runs under the engine lock. poll can still return null if another drain
        // empties the queue after isEmpty, which is why the result is checked.
        while (!pendingTasks.isEmpty()) {
            RenderTask task = pendingTasks.poll();
            if (task != null) {
                synchronized (mapEngine) {
                    task.execute(gl);
                }
            }
        }
    }

    @Override
    public MapController getMapController() {
        return mapController;
    }

    @Override
    public MaskManager getMaskManager() {
        return maskManager;
    }

    @Override
    public OnMapTransformer getTransformer() {
        return mapTransformer;
    }

    @Override
    public MapViewport getViewport() {
        return viewport;
    }

    @Override
    public Rect getViewRect() {
        return viewRect;
    }

    public RenderController getRenderer() {
        return renderer;
    }

    private Context getContext() {
        return context;
    }

    public MapResourceLoader getMapResources() {
        return mapResources;
    }

    /**
     * Runs only after init has set mapConfig, which means mapResources also exists by then.
     */
    public void reloadStyle() {
        if (mapConfig != null && mapEngine != null) {
            String apiKey = mapConfig.getKey();
            String mapThameName = mapConfig.getName();
            mapResources.beginLoad();
            this.mapEngine.onLogEvent(apiKey, mapThameName);
            mapResources.endLoad();
        }
    }

    public MapController getCamera() {
        return mapController;
    }

    public OverlayManager getOverlays() {
        return overlays;
    }

    public MapParams getMapParams() {
        return mapParams;
    }

    public MapParamListener getParamListener() {
        return paramListener;
    }

    public void setParamListener(MapParamListener paramListener) {
        this.paramListener = paramListener;
    }

    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    public boolean isAnimateEnabled() {
        return animateEnabled;
    }

    public void setClipLevel(int clipLevel) {
        this.clipLevel = clipLevel;
    }

    public int getClipLevel() {
        return clipLevel;
    }

    public MapJniWrapper getEngine() {
        return mapEngine;
    }

    @Override
    public String toString() {
        return viewport != null ? viewport.toString() : "";
    }

    /**
     * Each color channel and the alpha are clamped to 0-255. Returns -1 when there is no engine,
     * otherwise the engine's mask id.
     */
    public int addMaskLayer(int red, int green, int blue, int alpha, int layer, float zIndex) {
        if (mapEngine == null) {
            return -1;
        }
        if (red < 0) {
            red = 0;
        }
        red = red > 255 ? 255 : red;
        if (green < 0) {
            green = 0;
        }
        green = green > 255 ? 255 : green;
        if (blue < 0) {
            blue = 0;
        }
        blue = blue > 255 ? 255 : blue;
        if (alpha < 0) {
            alpha = 0;
        }
        alpha = alpha > 255 ? 255 : alpha;

        MapJNI.MaskLayer maskLayer = new MapJNI.MaskLayer();
        // The fourth component is the inverted alpha: alpha 0 gives 255, and 200 gives 55.
        maskLayer.color = new int[]{red, green, blue, 255 - alpha};
        // The mask is sized to the current view, or left at its default size if there is no rect.
        if (viewRect != null) {
            maskLayer.width = viewRect.width();
            maskLayer.height = viewRect.height();
        }
        maskLayer.zIndex = zIndex;
        maskLayer.layer = layer;
        int maskId = mapEngine.addMaskLayer(maskLayer);
        // The mask is bound to the layer only when both the mask id and the layer are not -1.
        if (maskId != -1 && layer != -1) {
            maskManager.bindLayer(maskId, layer);
        }
        return maskId;
    }

    /**
     * Returns -1 when there is no engine or no polygon.
     */
    public int addPolygon(MapJNI.Polygon2D polygon2D) {
        return mapEngine != null && polygon2D != null ?
                mapEngine.addPolygon(polygon2D) : -1;
    }

    public void setThemeId(String themeId) {
        if (mapEngine != null) {
            mapEngine.setMapSkin(themeId);
        }
    }

    public void removePolygon(MapJNI.Polygon2D polygon2D) {
        if (mapEngine != null && polygon2D != null) {
            mapEngine.updatePolygon(polygon2D);
        }
    }

}
