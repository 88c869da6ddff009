/*
 * Wraps a native map engine, addressed through a long handle, and exposes camera, layer, route,
 * marker and tile-data operations to the rest of the map code. Each engine method first checks
 * engineHandle and treats 0 as "no engine". It then either calls MapJNI directly while holding the
 * wrapper's monitor, calls it directly without the lock, or posts a RenderTask to MapRenderer so
 * the call runs later on the render thread. Tile requests leave through onRequest into an
 * AsyncCacheLoader, and the loaded results come back through the DataWriter methods, which post
 * the bytes to the engine. initEngine must run first to create the handle and register callbacks.
 * release tears the engine down and zeroes the handle under the same monitor that guards the
 * locked calls.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hotpatch.Hack;
import com.didi.map.MapApolloHawaii;
import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.asset.AndroidUtil;
import com.didi.map.common.asset.loader.AssetLoader;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.cache.AsyncCacheLoader;
import com.didi.map.core.cache.DataReader;
import com.didi.map.core.cache.DataWriter;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.gl.MapJNICallbackImpl;
import com.didi.map.core.line.StyledLine;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.util.NavLog;
import com.didichuxing.omega.sdk.Omega;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Serves as the DataWriter for its own AsyncCacheLoader and as the engine's download,
 * indoor-building, parameter-change and route-label callback target; initEngine registers this
 * instance for those roles. Its monitor is the lock shared by the synchronized engine calls and by
 * the release task. A handle checked and used inside synchronized(this) therefore cannot be zeroed
 * partway through that call.
 */
public class MapJniWrapper implements DataWriter, MapJNICallback.DownloadCallback, MapJNICallback.IndoorBuildingChangedCallback, MapJNICallback.MapParamChangeCallback, MapJNICallback.TextLableOnRouteCallback {
    /**
     * Read only by initEngine. When true, the engine is also given a resource pack path derived
     * from basePath right after it is created. Because the field is static, the setting applies to
     * every wrapper initialised afterwards.
     */
    public static boolean useResPackPath = true;
    public TagHolder listener;
    private DataWriter forwardListener;
    private MapRenderer renderer;
    /**
     * Native engine handle; 0 means not yet created, creation failed, or released. initEngine and
     * the release task write it. Posted render tasks read it when they execute, not when they are
     * posted, so a task that runs after release receives 0.
     */
    private long engineHandle;
    /**
     * Loader that receives request strings from onRequest and reports results back through this
     * object's write, delete and markMissing, because the constructor sets this object as its
     * writer.
     */
    private AsyncCacheLoader taskQueue;
    private MapJNI mapJni;
    /**
     * Appended to every request string in onRequest; setRequestSuffix changes it only after
     * clearing the loader's pending requests.
     */
    private int requestSuffix;
    /**
     * Receiver for onIndoorBuildingChanged. When it is null, the engine's notification is dropped.
     */
    private MapJNICallback.IndoorBuildingChangedCallback indoorBuildingCallback;
    private MapController controller;
    private int cacheSize;
    private int tileLevel;

    /**
     * Creates the JNI bridge and the loader but not the engine. engineHandle stays 0 until
     * initEngine succeeds, so until then every engine method is a no-op or returns its fallback
     * value. The loader's writer is set to this object so that loaded data flows back into write,
     * delete and markMissing.
     */
    public MapJniWrapper(Context context, MapRenderer renderer) {
        this.requestSuffix = 0;
        this.mapJni = new MapJNI();
        this.taskQueue = new AsyncCacheLoader();
        this.taskQueue.setWriter(this);
        this.renderer = renderer;
        AssetLoader.init(context, "");
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private void checkViewSize(int w, int h) {
    }

    public void setController(MapController controller) {
        this.controller = controller;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setTileLevel(int tileLevel) {
        this.tileLevel = tileLevel;
    }

    public int getTileCount() {
        // The engine keeps the tiles; its stand-in loads none.
        return 0;
    }

    /**
     * Returns false without an engine. Otherwise it asks the engine under the monitor, so the
     * query cannot overlap the release task's teardown.
     */
    public boolean isMapReady() {
        if (this.engineHandle == 0) {
            return false;
        } else {
            boolean b = false;
            synchronized (this) {
                b = this.mapJni.nativea23725(this.engineHandle);
            }
            return b;
        }
    }

    public void clearRouteNameSegments() {
        // Returns before logging when there is no engine or no renderer. The clear is posted to
        // the render thread, so it runs in order with the other posted route-name and bubble
        // tasks.
        if (this.engineHandle == 0 || this.renderer == null) {
            return;
        }
        HWLog.i(1, "mul", "clearRouteNameSegments");
        this.renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                MapJniWrapper.this.mapJni.nativeClearRouteNameSegments(MapJniWrapper.this.engineHandle);
            }
        });
    }

    @Override
    public void onIndoorBuildingChanged() {
        // Relays the engine's notification to the registered listener; with no listener set,
        // nothing happens.
        if (this.indoorBuildingCallback != null) {
            this.indoorBuildingCallback.onIndoorBuildingChanged();
        }
    }

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> textLabelInfo) {
        // Passes the engine's label list to the renderer's route label listener on whatever thread
        // the engine calls back on.
        this.renderer.getRouteLabelListener().setRouteLabels(textLabelInfo);
    }

    @Override
    public void onMapParamChanged(int type) {
        // The change type is not forwarded; the listener only learns that some parameter changed.
        // Nothing happens when the renderer or its param listener is missing.
        if (renderer != null) {
            MapParamListener paramListener = renderer.getParamListener();
            if (paramListener != null) {
                paramListener.onParamChanged();
            }
        }
    }

    @Override
    public void onRequest(String url) {
        // Appends the current requestSuffix to the url before queueing it on the loader, so the
        // same url yields a different request string after setRequestSuffix changes the suffix.
        String request = url + "" + this.requestSuffix;
        this.taskQueue.request(request);
    }

    public void removeAllLocalTrafficIcon() {
        // Logs and posts the removal only when the engine, the JNI bridge and the renderer all
        // exist; otherwise it returns silently.
        if (this.engineHandle == 0 || mapJni == null || renderer == null) {
            return;
        } else {
            NavLog.log("removeAllLocalTrafficIcon() from MapJniWrapper called");
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                MapJniWrapper.this.mapJni.nativeDGLRemoveAllLocalTrafficIcon(MapJniWrapper.this.engineHandle);
            }
        });
    }

    /**
     * Runs synchronously without the monitor. The engine fills center as longitude then latitude,
     * so center = {116.4, 39.9} becomes LatLng(39.9, 116.4). A missing engine or a negative result
     * code yields the LatLng(-1, -1) sentinel, so callers must check for it rather than null.
     */
    public LatLng getRouteArrowFurthestPoint() {
        if (this.engineHandle == 0 || mapJni == null) {
            return new LatLng(-1, -1);
        }

        double[] center = new double[2];
        int getResult = mapJni.nativeGetRouteArrowFurthestPoint(this.engineHandle, center);
        if (getResult >= 0)
            return new LatLng(center[1], center[0]);
        else
            return new LatLng(-1, -1);
    }

    public double computeZoomScale(Rect rectViewWindow, Rect rectMapWindow) {
        // Returns 1 without an engine, so callers that multiply by the result leave sizes
        // unchanged. Otherwise the engine derives the scale from the view and map rectangles under
        // the monitor.
        if (0 == this.engineHandle) {
            return 1f;
        } else {
            double zoom = 0;
            synchronized (this) {
                zoom = mapJni.native12a35d(this.engineHandle,
                        rectViewWindow, rectMapWindow);
            }
            return zoom;
        }

    }

    public float getPixelScale(int winWidth, int winHeight) {
        if (this.engineHandle == 0) {
            return 0;
        } else {
            // checkViewSize has an empty body, so the sizes pass through unchanged. The engine
            // receives the window as the rectangle from (0, 0) to (winWidth, winHeight). Returns 0
            // without an engine.
            checkViewSize(winWidth, winHeight);
            int newWidth = winWidth, newHeight = winHeight;

            float scalef = 0;
            synchronized (this) {
                scalef = mapJni.native103668(this.engineHandle, 0, 0,
                        newWidth, newHeight);
            }
            return scalef;
        }
    }

    /**
     * Checks the handle twice. The first check avoids taking the lock when there is no engine. The
     * second check, inside the lock, catches a release that zeroed the handle between the two.
     * Returns 0 when nothing was filled, otherwise the engine's result.
     */
    public int fillTileData(int tileId, byte[] tileData) {
        int resultTileId = 0;
        if (this.engineHandle == 0) {
            return 0;
        }
        synchronized (this) {
            if (this.engineHandle != 0) {
                resultTileId = mapJni.natived96566(this.engineHandle, tileId,
                        tileData);
            }
        }
        return resultTileId;
    }

    /**
     * Unlike addPolygon, this calls the engine without the monitor. Returns 0 without an engine,
     * otherwise the engine's id for the mask layer.
     */
    public int addMaskLayer(MapJNI.MaskLayer maskLayer) {
        if (this.engineHandle == 0)
            return 0;
        return mapJni.native101287(this.engineHandle, maskLayer);
    }

    /**
     * Returns the id assigned by the engine, or 0 without an engine. updatePolygon later sends the
     * ids carried on the Polygon2D back to the engine.
     */
    public int addPolygon(MapJNI.Polygon2D polygon2D) {
        int id = 0;
        if (this.engineHandle == 0) {
            return 0;
        }

        synchronized (this) {
            id = mapJni.nativea98b5c(engineHandle, polygon2D);
        }
        return id;
    }

    /**
     * Turns a StyledLine into flat coordinate arrays and style flags for the engine. Returns the
     * engine's line id, or -1 when there is no engine or the engine rejects the line. The whole
     * translation and the follow-up name-segment call run under the monitor, so release cannot
     * zero the handle between the two engine calls.
     */
    public int addRoute(StyledLine route, boolean hasGap) {
        if (this.engineHandle == 0) {
            return -1;
        }

        int id = -1;

        synchronized (this) {
            int type = route.getStyle();
            int isBackground = 0;
            boolean isWithoutRes = false;
            int iconIndex;
            // Style 4 is sent as plain style 0 with a single color 0 starting at index 0. This
            // overwrites the route's own colors and start indexes, so the marker checks below then
            // see colors[0] == 0 and neither of them applies.
            if(type == 4) {
                route.setColors(new int[]{0});
                route.setStartIndexes(new int[]{0});
                type = 0;

            }
            // Style 3 is drawn as style 0 with the background flag set; for example, getStyle() ==
            // 3 gives type 0 and isBackground true in the engine call.
            if (type == 3) {
                type = 0;
                isBackground = 1;
            }
            // The first color also acts as a marker: one value forces type 2, another sets
            // isWithoutRes, and any other value leaves both as they were set above. An empty
            // colors array would throw here.
            int[] colors = route.getColors();
            if (colors[0] == 0x21) {
                type = 2;
            } else if (colors[0] == 0x14) {
                isWithoutRes = true;
            }

            // Uses two point lists. getPoints supplies the drawn geometry, while getRenderPoints
            // supplies the coordinates for the road-name segments that are registered after a
            // successful add.
            GeoPoint[] points = route.getPoints().toArray(new GeoPoint[0]);
            GeoPoint[] geoPoints = route.getRenderPoints().toArray(new GeoPoint[0]);
            route.routeData.prepare();


            // GeoPoint holds integer microdegrees, so each x is longitude E6 and each y is
            // latitude E6; for example, 116.397° longitude is sent as 116397000.
            int pointnum = points.length;
            int[] xPoints = new int[pointnum];
            int[] yPoints = new int[pointnum];
            for (int i = 0; i < pointnum; i++) {
                xPoints[i] = points[i].getLongitudeE6();
                yPoints[i] = points[i].getLatitudeE6();
            }
            int geoPointnum = geoPoints.length;
            int[] xgeoPoints = new int[geoPointnum];
            int[] ygeoPoints = new int[geoPointnum];
            for (int i = 0; i < geoPointnum; i++) {
                xgeoPoints[i] = geoPoints[i].getLongitudeE6();
                ygeoPoints[i] = geoPoints[i].getLatitudeE6();
            }
            // iconIndex is -1 whenever the route data reports no icon, and hasIcon is passed
            // alongside it.
            boolean hasIcon = route.routeData.hasIcon();
            if (hasIcon) {
                iconIndex = route.getIconIndex();
            } else {
                iconIndex = -1;
            }
            id = mapJni.native9dcf2c(engineHandle, route.getColors(),
                    route.getStartIndexes(), xPoints, yPoints,
                    route.getTextureFileName(), route.getWidth(), type,
                    (isBackground == 1), isWithoutRes, route.isAntialias(),
                    route.isDotted(), route.getArrowSize(),
                    hasGap, iconIndex, hasIcon
                    );
            // On success, the line id is stored as the route's texture id; the later route-name
            // calls such as updateRouteNameClear and updateRouteNameClearRect address the line by
            // that texture id.
            if (id != -1) {
                route.setTextureId((int) route.getLineId());
                RouteSectionWithName[] roadNameSection = new RouteSectionWithName[route.routeData.routeNames
                        .size()];
                // Registers road-name segments at most once per route: isReady gates the call and
                // is set right after it. Every section is sent with the type of the first section,
                // and the name coordinates come from the render points.
                if (roadNameSection != null && roadNameSection.length > 0) {
                    if (!route.isReady()) {
                        route.routeData.routeNames.toArray(roadNameSection);
                        mapJni.nativeAddRouteNameSegmentsWithType(
                                this.engineHandle, roadNameSection,
                                xgeoPoints, ygeoPoints, route.getTextureId(),
                                roadNameSection[0].type);
                        route.setReady(true);
                    }
                }
            }
        }
        return id;
    }

    /**
     * Returns the engine's id for the resource at path, or 0 without an engine.
     */
    public int addMapResource(String path) {
        int id = 0;
        if (this.engineHandle == 0) {
            return 0;
        }
        synchronized (this) {
            id = mapJni.native1089c3(this.engineHandle, path);
        }
        return id;
    }

    public int addIconMarker(String res, double px, double py, float anchorX,
                             float anchorY, float scalex, float scaley, float rotation,
                             float alpha, boolean visible, boolean reserve, boolean animation,
                             boolean moving, int index, boolean capacity) {
        int id = 0;

        // Forwards every marker attribute unchanged under the monitor. Returns 0 without an
        // engine, otherwise the engine's marker id.
        if (0 == this.engineHandle) {
            return 0;
        } else {
            synchronized (this) {
                id = mapJni.native98fe73(this.engineHandle, res, px, py,
                        anchorX, anchorY, scalex, scaley, rotation, alpha,
                        visible, reserve, animation, moving, index, capacity);
            }
            return id;
        }
    }

    /**
     * Uses the same double check as fillTileData, so a release between the two checks still yields
     * -1 rather than a call with a zeroed handle.
     */
    public int pickFeature(byte[] data, int len, byte[] query, int size) {
        int id = -1;

        if (this.engineHandle == 0) {
            return -1;
        }
        synchronized (this) {
            if (this.engineHandle != 0) {
                id = mapJni.native9af46a(this.engineHandle, data, len, query,
                        size);
            }
        }
        return id;
    }

    /**
     * Without an engine, returns a PointF at (0, 0). Otherwise the engine writes x then y into a
     * two-element array; this call does not take the monitor.
     */
    public PointF geoToScreenPoint(byte[] data, double lon, double lat) {
        PointF pt = null;
        if (this.engineHandle == 0) {
            pt = new PointF();
        } else {
            float[] result = new float[2];
            mapJni.nativead6dfa(this.engineHandle, data, lon, lat, result);

            pt = new PointF(result[0], result[1]);
        }
        return pt;
    }

    /**
     * Returns null when there is no engine, when the engine reports nothing at (x, y), or when the
     * returned bytes fail to parse. Parse exceptions are swallowed.
     */
    public MapJNI.TappedElement getTappedElement(float x, float y) {
        MapJNI.TappedElement element = null;
        if (this.engineHandle != 0) {
            synchronized (this) {
                byte[] data = mapJni.native09c1b3(this.engineHandle, x, y);
                if (data != null) {
                    try {
                        element = MapJNI.TappedElement.fromBytes(data);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return element;
    }

    /**
     * The engine returns degrees as longitude then latitude. Each value is scaled by 1e6 and
     * truncated toward zero; for example, 116.3974129 becomes 116397412. The GeoPoint constructor
     * takes latitude first. Without an engine, an empty GeoPoint is returned.
     */
    public GeoPoint screenToGeoPoint(byte[] data, float x, float y) {
        GeoPoint geo = null;
        if (this.engineHandle == 0) {
            geo = new GeoPoint();
        } else {
            double[] result = new double[2];
            mapJni.native94c3f2(this.engineHandle, data, x, y, result);
            int lon = (int) (result[0] * 1e6);
            int lat = (int) (result[1] * 1e6);
            geo = new GeoPoint(lat, lon);
        }
        return geo;
    }

    /**
     * Returns an empty string when there is no engine or the engine has no name for the point.
     * Otherwise the bytes are decoded and trimmed, and a decoding exception is printed and also
     * leaves the empty string.
     */
    public String getCityName(GeoPoint pt) {
        if (this.engineHandle == 0) {
            return "";
        }
        synchronized (this) {
            byte[] data = mapJni.getCityName(this.engineHandle,
                    pt.getLongitudeE6(), pt.getLatitudeE6());
            if (data == null) {
                return "";
            }

            String name = "";
            try {
                name = new String(data, "").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return name;
        }

    }

    /**
     * Destruction is handed to the loader's shutdown as a Runnable rather than run directly.
     * Inside it, the native teardown, the zeroing of engineHandle and the JNI destroy happen
     * together under the monitor, after which every method sees 0 and falls back. Render tasks
     * still queued read the zeroed handle when they run.
     */
    public void release() {
        this.taskQueue.shutdown(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (MapJniWrapper.this.engineHandle != 0) {
                    synchronized (MapJniWrapper.this) {
                        MapJniWrapper.this.mapJni
                                .nativeb31cfd(MapJniWrapper.this.engineHandle);
                        MapJniWrapper.this.engineHandle = 0;
                        MapJniWrapper.this.mapJni.destroy();
                    }
                }
            }

        });// 关闭map
        // Clears the loader's writer so that results arriving after shutdown no longer reach
        // write, delete or markMissing.
        if (this.taskQueue != null) {
            this.taskQueue.setWriter(null);
        }

    }

    /**
     * Applies the zoom immediately, without animation, without the monitor and without the render
     * queue. The two-argument overload posts the same call to the render thread instead.
     */
    public void setZoom(double level) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        mapJni.native276b3c(this.engineHandle, level, false);
    }

    /**
     * Posted to the render thread. The level and animation flag are captured as finals, so the
     * task uses the values from the time of the call.
     */
    public void setZoom(final double level, final boolean animation) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                MapJniWrapper.this.mapJni.native276b3c(MapJniWrapper.this.engineHandle, level, animation);
            }
        });
    }


    /**
     * The angle is passed through unchanged, and the call is deferred to the render thread.
     */
    public void setRotation(final float degree) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                MapJniWrapper.this.mapJni.nativef24cf3(MapJniWrapper.this.engineHandle, degree);
            }
        });
    }

    /**
     * The four padding values are captured and sent in left, top, right, bottom order from the
     * render thread.
     */
    public void setPadding(final float left, final float top, final float right, final float bottom) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native4eadfd(engineHandle, left, top, right, bottom);
            }
        });
        return;
    }

    /**
     * Deferred like the other camera changes, so it runs in order with any posted center or zoom
     * change.
     */
    public void setViewOffset(final float ox, final float oy, final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativec0df32(engineHandle, ox, oy, animated);
            }
        });
        return;
    }

    /**
     * Chooses one of three fixed four-color palettes: one for theme 1, one for theme 2, and one
     * for any other value. The fallback palette is the same one initEngine applies right after
     * startup.
     */
    public void setMapTheme(int theme) {
        if (this.engineHandle == 0) {
            return;
        }
        synchronized (this) {
            if (theme == 1) {
                mapJni.native49c176(this.engineHandle, 0xff1e1edc, 0xff11c7ff,
                        0xff68d8a5, 0xff000099);
            } else if (theme == 2) {
                mapJni.native49c176(this.engineHandle, 0xff2e2665, 0xff20748e,
                        0xff4e7368, 0xff000099);
            } else {
                mapJni.native49c176(this.engineHandle, 0xff1e1edc, 0xff11c7ff,
                        0xff56cc6f, 0xff000099);
            }
        }
    }

    /**
     * Sets the width of line id immediately, without the monitor or the render queue.
     */
    public void setLineWidth(int id, float width) {
        if (this.engineHandle == 0) {
            return;
        }
        mapJni.native475493(this.engineHandle, id, width);
    }

    /**
     * The native call receives roadSide first and bg second, so the order differs from this
     * method's parameters; road and text keep their positions.
     */
    public void setPalette(int bg, int roadSide, int road, int text) {
        if (this.engineHandle == 0)
            return;

        mapJni.native49c176(this.engineHandle, roadSide, bg, road, text);
    }

    /**
     * Uses the double handle check, so a release between the outer check and acquiring the lock
     * skips the call.
     */
    public void setRouteStyle(final int type, final int sideColor, final int passedColor, final int futureColor, final int fillColor) {
        if (this.engineHandle == 0) {
            return;
        }

        synchronized (this) {
            if (this.engineHandle != 0) {
                mapJni.native6042ba(this.engineHandle, type, sideColor, passedColor, futureColor, fillColor);
            }
        }
    }

    /**
     * Checks only the engine before posting. All fifteen attributes are captured as finals and
     * sent unchanged from the render thread.
     */
    public void setTrafficIcon(final int id, final String texture, final double x, final double y, final float ax, final float ay, final float sx, final float sy, final float rotation, final float alpha, final boolean visible, final boolean reserve, final boolean animation, final boolean moving, final int index) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.natived6950a(engineHandle, id, texture, x, y, ax, ay, sx, sy, rotation, alpha, visible, reserve, animation, moving, index);
            }
        });
    }

    /**
     * Layer id -1 is ignored, as in the StyledLine layer checks further down. The native method is
     * static but still receives the handle.
     */
    public void setLayerEnabled(int layerId, boolean enabled) {
        if (this.engineHandle != 0 && layerId != -1) {
            synchronized (this) {
                MapJNI.nativea6fe61(this.engineHandle, layerId, enabled);
            }
        }
    }

    public void onGlInit(Context context, GL10 gl) {

    }

    /**
     * Both rectangles are captured by reference, so changes made to them before the task runs are
     * what the engine sees.
     */
    public void setVisibleRect(final Rect visibleRect, final Rect clipRect, final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.natived36884(engineHandle, visibleRect, clipRect, animated);
            }
        });
    }

    /**
     * Posts nothing to the renderer; it only installs reader as the loader's DataReader.
     */
    public void postTask(DataReader reader) {
        this.taskQueue.setReader(reader);
    }

    /**
     * Skips lines whose layer is -1. Otherwise it sends the line's icon index and its options
     * object under the monitor.
     */
    public void addRouteLine(StyledLine polyline) {
        if (this.engineHandle == 0 || polyline.getLayer() == -1) {
            return;
        }

        synchronized (this) {
            mapJni.nativeb367b0(this.engineHandle, polyline.getIconIndex(), polyline
                    .options);
        }
    }

    public void setListener(TagHolder listener) {
        this.listener = listener;
    }

    /**
     * Sets the callback on the JNI bridge without checking engineHandle.
     */
    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback callback) {
        mapJni.setHeatTileLoadCallback(callback);
    }

    public void setIndoorBuildingCallback(
            MapJNICallback.IndoorBuildingChangedCallback indoorBuildingCallback) {
        this.indoorBuildingCallback = indoorBuildingCallback;
    }

    /**
     * Converts E6 to degrees before the call (latitude 39900000 becomes 39.9) and passes latitude
     * first. setCenter and moveToPoint instead send integer E6 values with longitude first.
     */
    public void setCenterAndRotation(final GeoPoint geo, final float rotation, final float tilt, final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativea27449(engineHandle, geo.getLatitudeE6() / 1E6,
                        geo.getLongitudeE6() / 1E6, rotation, tilt, animated);
            }
        });
    }

    /**
     * Sends the center as longitude E6 then latitude E6 with an integer zoom, from the render
     * thread.
     */
    public void moveToPoint(final GeoPoint center, final int zoom,
                            final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativee04015(engineHandle, center.getLongitudeE6(),
                        center.getLatitudeE6(), zoom, animated);
            }
        });
    }

    /**
     * Both native calls run in one task: the display rect from rect is applied first, and then the
     * center is set against it.
     */
    public void setCenterInRect(final GeoPoint center, final RectF rect,
                                final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativebe777e(engineHandle, rect.left, rect.top,
                        rect.right, rect.bottom);
                mapJni.native923a1a(engineHandle, center.getLongitudeE6(),
                        center.getLatitudeE6(), animated);
            }
        });
    }

    /**
     * Deferred center change. moveCenter is the synchronous counterpart and uses the same native
     * call.
     */
    public void setCenter(final GeoPoint center, final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }


            @Override
            public void execute(GL10 gl) {
                // Logs an error when either coordinate is below 1000 microdegrees (0.001°). This
                // includes the GeoPoint(0, 0) that getCenter returns without an engine. The center
                // is still sent after logging.
                if (center.getLatitudeE6() < 1000 || center.getLongitudeE6() < 1000) {
                    HWLog.e(1, "BestViewBug", "setCenter " + center.getLongitudeE6() + ", " + center.getLatitudeE6());
                }
                mapJni.native9ab8b6(engineHandle, center.getLongitudeE6(),
                        center.getLatitudeE6(), animated);
            }
        });
    }

    public void onLogEvent(String msg, String ext) {

    }

    public void reportEvent(String module, String eventId, String message) {
        // Forwards only when an engine exists. An exception from the event-tracking call is
        // printed and does not prevent the native call.
        if (this.engineHandle != 0) {
            try{
                Omega.trackEvent("", Log.getStackTraceString(new Exception()));
            }catch (Exception e){
                e.printStackTrace();
            }
            mapJni.native1b2437(this.engineHandle, module, eventId, message);
        }
    }

    /**
     * Called by the loader with the result for a key. The engine receives the bytes on the render
     * thread, and the key and data are also passed on to forwardListener when one is set.
     */
    @Override
    public void write(final String key, final byte[] data) {
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                String mapname = key;
                // When the key ends with one of the listed endings, its last six characters are
                // cut off before the key reaches the engine; any other key passes through
                // unchanged.
                if (mapname.endsWith("") || mapname.endsWith("")
                        || mapname.endsWith("")) {
                    mapname = mapname.substring(0, key.length() - 6);
                }

                NavLog.d("", "" + mapname + "  " + "datalength:"
                        + (data != null ? data.length : 0));
                mapJni.native0f8cdc(MapJniWrapper.this.engineHandle, mapname,
                        data);
            }
        });
        if (this.forwardListener != null) {
            this.forwardListener.write(key, data);
        }
    }

    /**
     * Copies the points into E6 arrays and the sections into an array before posting, so the
     * render task works on a snapshot and later changes to the caller's lists do not reach it. The
     * long id is narrowed to int for the engine, and deleteRouteBubble takes that int id.
     */
    public void addRouteBubble(List<RouteSectionWithName> roadnamelists,
                               final long id, List<GeoPoint> geoPoints, final int shieldsType, final int priorityOrder, final String tag) {
        if (this.engineHandle == 0 || renderer == null) {
            return;
        }

        GeoPoint[] geoPoints1 = geoPoints.toArray(new GeoPoint[0]);
        final int pointnum = geoPoints1.length;
        final int[] xPoints = new int[pointnum];
        final int[] yPoints = new int[pointnum];
        for (int i = 0; i < pointnum; i++) {
            xPoints[i] = geoPoints1[i].getLongitudeE6();
            yPoints[i] = geoPoints1[i].getLatitudeE6();
        }

        final RouteSectionWithName[] roadNameSection = new RouteSectionWithName[roadnamelists.size()];
        roadnamelists.toArray(roadNameSection);
        // Logs each non-null section under the bubble id; null entries are still passed to the
        // engine.
        for (int i = 0; i < roadNameSection.length; i++) {
            RouteSectionWithName r = roadNameSection[i];
            if (r != null) {
                HWLog.i(1, "mul", "AddRouteBubble_" + id + "_roadname:" + r.toString());
            }
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativeAddRouteNameSegmentsForMultiRouteBubble(
                        MapJniWrapper.this.engineHandle, roadNameSection, xPoints,
                        yPoints, (int) id, shieldsType, priorityOrder, tag);
            }
        });
    }

    /**
     * Runs immediately under the monitor; it does nothing without an engine.
     */
    public void set2DStyle(boolean stylishOn) {
        if (0 != this.engineHandle) {
            synchronized (this) {
                mapJni.nativeaaeabf2DStyle(this.engineHandle, stylishOn);
            }
        }
    }

    /**
     * The four flags are sent together in one render task, so they change at once rather than one
     * by one.
     */
    public void setLayerFlags(final boolean label, final boolean traffic,
                              final boolean flags3d, final boolean showTag) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativeae2cd4(engineHandle, label, traffic, flags3d,
                        showTag);
            }
        });
    }

    /**
     * Checks the engine and renderer inside the monitor, so the check and the call see the same
     * handle.
     */
    public void setTrafficEventData(byte[] data) {
        synchronized (this) {
            if (this.engineHandle != 0 && renderer != null) {
                mapJni.nativeSetTrafficEventData(this.engineHandle, data);
            }
        }
    }

    /**
     * count is passed alongside the array unchanged.
     */
    public void setHighlightIndexes(int[] indexes, int count) {
        if (0 != this.engineHandle) {
            synchronized (this) {
                mapJni.native591425(this.engineHandle, indexes, count);
            }
        }
    }

    /**
     * Requires the engine, the JNI bridge and the renderer; the check and the update share the
     * monitor.
     */
    public void updateLocalTrafficIcon(final TrafficEventModel models[]) {
        synchronized (this) {
            if (this.engineHandle != 0 && mapJni != null && renderer != null) {
                mapJni.nativeUpdateLocalTrafficIcon(this.engineHandle, models);
            }
        }
    }

    /**
     * Creates and wires up the native engine; it must run before any other engine call has an
     * effect. Returns false and leaves engineHandle at 0 when the engine reports a nonzero status
     * in result[0]. Otherwise it returns true after registering callbacks and applying the default
     * palette.
     */
    public boolean initEngine(Context context, MapHost mapView, String basePath,
                              String accessKey, String styleRes, float max) {
        // The offline flag is read once, at creation; changing the offline configuration later
        // does not reach this engine.
        boolean offline = MapOfflineConfig.isOffline();
        int[] result = new int[1];


        try {
            // Screen density is passed twice, together with a fixed 256. Exceptions from creation
            // or from the resource-pack call are printed, not thrown.
            engineHandle = mapJni.nativea2d02c(basePath,
                    accessKey, styleRes, AndroidUtil.getDensity(context),
                    256, AndroidUtil.getDensity(context), result, offline);
            if (useResPackPath) {
                mapJni.nativeSetResPackPath(this.engineHandle, basePath + "", basePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A nonzero status resets the handle even though creation returned a value, so every later
        // call treats the engine as absent.
        if (result[0] != 0) {
            engineHandle = 0;
            return false;
        }

        // Remote configuration strings are pushed through the same native call, each only when its
        // switch is on or its string is non-empty.
        if (MapApolloHawaii.isMapLogOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getMapLogState());
        }
        if (MapApolloHawaii.isNavFeatureOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getNavFeature());
        }

        String showCurvyRouteName = MapApolloHawaii.getShowCurvyRouteName();
        if (showCurvyRouteName != null && showCurvyRouteName.length() > 0) {
            mapJni.native1b3358(engineHandle, showCurvyRouteName);
        }

        // This wrapper fills all four callback roles after the map host, and it implements the
        // matching interfaces through onRequest, onIndoorBuildingChanged, onMapParamChanged and
        // onLableRouteCallback.
        MapJNICallbackImpl callback = new MapJNICallbackImpl(mapView, this,
                this, this, this);
        mapJni.initCallback(callback, engineHandle);
        mapJni.nativeDGLMapSetLogCallback(engineHandle);
        mapJni.setMapParamChangeCallback(engineHandle);

        // Applies the default palette, the same colors that setMapTheme uses for themes other than
        // 1 and 2.
        mapJni.native49c176(engineHandle, 0xff1e1edc, 0xff11c7ff,
                0xff56cc6f, 0xff000099);
        return true;
    }

    /**
     * Returns null without an engine; otherwise returns the engine's array as is, without taking
     * the monitor.
     */
    public int[] getScreenPointForCoordinate(double latitude, double longitude) {
        int[] result = null;

        if (this.engineHandle == 0 || mapJni == null) {
            return result;
        } else {
            result = mapJni.nativeDDMapPointForCoordinate(engineHandle,
                    latitude, longitude);
        }

        return result;
    }

    /**
     * Returns null without an engine, unlike getCityName, which returns an empty string.
     */
    public String getRouteNameAt(GeoPoint geoPoint) {
        if (0 == this.engineHandle) {
            return null;
        } else {
            String result = null;
            synchronized (this) {
                result = mapJni.native491a2c(this.engineHandle,
                        geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
            }
            return result;
        }
    }

    /**
     * Applies the scale at once without animation, under the monitor.
     */
    public void setScale(final float f) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.native3e1987(this.engineHandle, f, false);
            }
        }
    }


    /**
     * The screen offset is sent from the render thread, in order with other camera changes.
     */
    public void moveBy(final float screenx, final float screeny) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativefc7a7c(engineHandle, screenx, screeny);
            }
        });
    }

    /**
     * Direct, locked counterpart of the display-rect call made inside setCenterInRect's task.
     */
    public void setDisplayRect(float left, float top, float right, float bottom) {
        if (this.engineHandle != 0) {
            synchronized (this) {
                mapJni.nativebe777e(this.engineHandle, left, top, right, bottom);
            }
        }
    }

    /**
     * Animated zooms are left entirely to the engine; the non-animated path also corrects the
     * center after zooming.
     */
    public void zoomAt(final float x, final float y, final boolean animated) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                if (animated) {
                    mapJni.native9ffdc9(engineHandle, x, y, true);
                } else {
                    // Measures how far the map center moved on screen during the zoom, then shifts
                    // the center by that offset again. For example, a center at (500, 800) before
                    // and (520, 790) after gives a delta of (20, -10), so the center is set to the
                    // geo point under (540, 780). getCenter takes the monitor here, on the render
                    // thread.
                    OnMapTransformer transformer = renderer.getTransformer();
                    DoublePoint centerPoint = transformer.toScreentLocation(MapJniWrapper.this.getCenter());
                    mapJni.native9ffdc9(engineHandle, x, y, false);
                    DoublePoint newCenterPoint = transformer.toScreentLocation(MapJniWrapper.this.getCenter());
                    double deltaX = newCenterPoint.x - centerPoint.x;
                    double deltaY = newCenterPoint.y - centerPoint.y;

                    GeoPoint geoPoint = transformer.fromScreenLocation(new DoublePoint(deltaX + newCenterPoint.x, deltaY + newCenterPoint.y));
                    mapJni.native9ab8b6(engineHandle, geoPoint.getLongitudeE6(),
                            geoPoint.getLatitudeE6(), false);
                }
            }
        });
    }


    /**
     * Negative levels are ignored, as is a missing renderer.
     */
    public void setLabelMode(final int level) {
        if (this.engineHandle == 0) {
            return;
        } else if (level < 0 || this.renderer == null) {
            return;
        } else {
            this.renderer.postTask(new MapRenderer.RenderTask() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void execute(GL10 gl) {
                    mapJni.nativee6da9b(engineHandle, level);
                }
            });
        }
    }

    /**
     * Passes the size immediately, without the monitor or the render queue.
     */
    public void setViewSize(int width, int height) {
        if (this.engineHandle == 0) {
            return;
        }
        mapJni.native4a23b8(this.engineHandle, width, height);
    }

    /**
     * Uses the double handle check before sending the index, type and color components.
     */
    public void setRouteHighlight(int index, int type, int red, int green, int blue) {
        if (this.engineHandle == 0) {
            return;
        }

        synchronized (this) {
            if (this.engineHandle != 0)
                mapJni.nativef7e85b(this.engineHandle, index, type, red, green, blue);
        }
    }


    /**
     * The layer's visibility change is deferred to the render thread.
     */
    public void setLayerVisible(final int layerId, final boolean visible) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native529b8a(engineHandle, layerId, visible);
            }
        });
    }

    /**
     * Sends the polygon and border-line ids stored on the Polygon2D together with the object
     * itself, under the monitor.
     */
    public void updatePolygon(MapJNI.Polygon2D polygon2D) {
        if (this.engineHandle != 0) {
            synchronized (this) {
                mapJni.native5f9933(this.engineHandle, polygon2D.polygonId,
                        polygon2D.borldLineId, polygon2D);
            }
        }
    }

    /**
     * Skipped when the layer is -1 or the line has no texture info. Otherwise it sends the
     * texture's kind, width and height for that layer.
     */
    public void setRouteNameColor(StyledLine polyline) {
        if (this.engineHandle == 0)
            return;

        int layerId = polyline.getLayer();
        if (layerId == -1)
            return;

        synchronized (this) {
            StyledLine.TextureInfo textureInfo = polyline
                    .getTexture();
            if (textureInfo != null)
                MapJNI.nativeb861b3(this.engineHandle, layerId, textureInfo.kind,
                        textureInfo.width, textureInfo.height);
        }
    }

    @Override
    public void delete(final String key) {
        // Applies the same key trimming as write but sends null data. The delete is then forwarded
        // to forwardListener when one is set.
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                String mapname = key;
                if (mapname.endsWith("") || mapname.endsWith("")
                        || mapname.endsWith("")) {
                    mapname = mapname.substring(0, key.length() - 6);
                }
                NavLog.d("", "" + mapname + "  " + "datalength:" + null);
                mapJni.native0f8cdc(MapJniWrapper.this.engineHandle, mapname,
                        null);
            }
        });
        if (this.forwardListener != null) {
            this.forwardListener.delete(key);
        }
    }

    public void setMapVisibleFlag(boolean visible) {

        if (0 == this.engineHandle) {
            return;
        } else {
        }
    }

    /**
     * Returns false, not true, when no engine exists. The query does not take the monitor.
     */
    public boolean isRouteNameEmpty() {
        if (this.engineHandle == 0) {
            return false;
        } else {
            return mapJni.natived5977b(this.engineHandle);
        }
    }

    public void onResume() {
    }

    /**
     * Applies the tilt at once without animation, under the monitor.
     */
    public void setTilt(float tilt) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.native3eea9a(this.engineHandle, tilt, false);
            }
        }
    }

    /**
     * resetOffset sends -1, -1 through this same native call.
     */
    public void setOffset(final float screenx, final float screeny) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }

        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native4fa723(engineHandle, screenx, screeny);
            }
        });
    }

    /**
     * Sends the mode immediately, without the monitor.
     */
    public void setRenderMode(final int mode) {
        if (this.engineHandle != 0) {
            mapJni.native22b0d6(this.engineHandle, mode);
        }
    }

    public void setTextOffset(final int offsetX, final int offsetY) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativeaf7d0f(engineHandle, offsetX, offsetY);
            }
        });
    }

    /**
     * Sends only the line's dotted flag for its layer; nothing happens for layer -1.
     */
    public void setRouteNameWidth(StyledLine polyline) {
        if (this.engineHandle == 0) {
            return;
        } else {
            int id = polyline.getLayer();
            if (id == -1) {
                return;
            }
            synchronized (this) {
                MapJNI.native903db4(this.engineHandle, id, polyline.isDotted());
            }
        }
    }

    /**
     * Synchronous, unlocked and non-animated counterpart of setCenter, using the same native call.
     */
    public void moveCenter(GeoPoint geo) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        } else {
            mapJni.native9ab8b6(this.engineHandle, geo.getLongitudeE6(), geo.getLatitudeE6(), false);
        }
    }

    @Override
    public void markMissing(final String key) {
        // Handled like delete: the trimmed key is sent with null data, then forwarded to
        // forwardListener.
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                String mapname = key;
                if (mapname.endsWith("") || mapname.endsWith("")
                        || mapname.endsWith("")) {
                    mapname = mapname.substring(0, key.length() - 6);
                }

                NavLog.d("", "" + mapname + "  " + "datalength:" + null);
                mapJni.native0f8cdc(MapJniWrapper.this.engineHandle, mapname,
                        null);
            }
        });

        if (this.forwardListener != null) {
            this.forwardListener.markMissing(key);
        }
    }

    /**
     * Posted to the render thread; it checks only the engine, not the renderer.
     */
    public void setDebugMode(final boolean debug) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native57d06e(engineHandle, debug);
            }
        });
    }

    public void onPause() {
    }

    /**
     * The orientation value is passed unchanged from the render thread.
     */
    public void setOrientation(final int orientation) {
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native02559e(engineHandle, orientation);
            }
        });
    }

    /**
     * Sends the offset immediately, without the monitor.
     */
    public void setLabelOffset(int offsetX, int offsetY) {
        if (this.engineHandle == 0) {
            return;
        } else {
            mapJni.native3b9cb9(this.engineHandle, offsetX, offsetY);
        }
    }

    /**
     * Sends the line's opacity for its layer under the monitor; nothing happens for layer -1.
     */
    public void setRouteLabelAlpha(StyledLine polyline) {
        if (this.engineHandle == 0)
            return;

        int id = polyline.getLayer();
        if (id == -1) {
            return;
        }
        synchronized (this) {
            MapJNI.nativeeb27b3(this.engineHandle, id, polyline.getOpacity());
        }
    }

    /**
     * The visibility flag is applied on the render thread.
     */
    public void setBuildingVisible(final boolean visible) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native205358(engineHandle, visible);
            }
        });
    }

    /**
     * Returns false without an engine; otherwise the engine reports whether path is available,
     * under the monitor.
     */
    public boolean hasResource(String path) {
        boolean onPackage = false;
        if (this.engineHandle == 0) {
            return false;
        }
        synchronized (this) {
            onPackage = mapJni.nativebfee60(this.engineHandle, path);
        }
        return onPackage;
    }

    /**
     * The level is applied on the render thread.
     */
    public void setLabelLevel(final int level) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native114cf6(engineHandle, level);
            }
        });
    }


    /**
     * Sends the offset immediately, without the monitor.
     */
    public void setPixelOffset(int offsetX, int offsetY) {
        if (this.engineHandle == 0) {
            return;
        } else {
            mapJni.native8a73c0(this.engineHandle, offsetX, offsetY);
        }
    }

    /**
     * Sends the line's name offset for its layer under the monitor.
     */
    public void setRouteNameOffset(StyledLine polyline) {
        if (this.engineHandle == 0) {
            return;
        } else {
            int layerId = polyline.getLayer();
            if (layerId == -1) {
                return;
            }
            synchronized (this) {
                MapJNI.native1d0938(this.engineHandle, layerId, polyline.getNameOffset());
            }
        }
    }

    /**
     * The path is passed as is under the monitor.
     */
    public void setStylePath(String path) {
        if (this.engineHandle == 0) {
            return;
        } else {
            synchronized (this) {
                mapJni.native003c38(this.engineHandle, path);
            }
        }
    }

    /**
     * Deferred like the other layer switches.
     */
    public void setTrafficVisible(final boolean visible) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native340ca5(engineHandle, visible);
            }
        });
    }

    /**
     * Returns false only when there is no engine; once the refresh call is made, it returns true
     * regardless of what the engine does.
     */
    public boolean refresh() {
        if (engineHandle == 0) {
            return false;
        } else {
            mapJni.nativef3ecc4(this.engineHandle);
        }

        return true;
    }

    /**
     * The cache clear runs on the render thread, after any tasks already posted.
     */
    public void clearCache() {
        if (this.engineHandle == 0) {
            return;
        } else {
            this.renderer.postTask(new MapRenderer.RenderTask() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void execute(GL10 gl) {
                    mapJni.native6436fc(engineHandle);
                }
            });
        }
    }


    /**
     * The limit is applied on the render thread.
     */
    public void setZoomLimit(final int maxZoom) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native71b111(engineHandle, maxZoom);
            }
        });
    }

    /**
     * Needs both a layer other than -1 and an anchor point; if either is missing, nothing is sent.
     */
    public void updateRouteNameClear(StyledLine polyline) {
        if (this.engineHandle == 0) {
            return;
        }

        int layerId = polyline.getLayer();
        if (layerId == -1) {
            return;
        }
        synchronized (this) {
            GeoPoint geo = polyline.getPoint();
            if (geo != null) {
                // The animation flag is true only when the route data exists, has at least one
                // road name, and the line is dotted.
                boolean autoNaviAnimOn = (polyline.routeData != null && polyline.routeData.routeNames != null
                        && polyline.routeData.routeNames.size() > 0 && polyline.isDotted());
                MapJNI.natived7cf4e(this.engineHandle, layerId,
                        geo.getLongitudeE6(), geo.getLatitudeE6(),
                        polyline.getEndIndex(), polyline.getStartIndex(), autoNaviAnimOn);
                // The clear point is then registered against the texture id that addRoute assigned
                // and the line's start index.
                MapJNI.nativeDGLMapSetRouteNameClearPoint(this.engineHandle, polyline.getTextureId(), polyline.getStartIndex());
            }
        }
    }


    /*
     * 设置底图的皮肤
     */
    public void setMapSkin(final String detail) {
        // The description string is passed unchanged from the render thread.
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native839cdc(engineHandle, detail);
            }
        });
    }

    /**
     * Applied immediately under the monitor.
     */
    public void setNightMode(boolean enabled) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.native76fcdc(engineHandle, enabled);
            }
        }
    }

    /**
     * Runs at once, without the monitor or the render queue.
     */
    public void reloadMap() {
        if (this.engineHandle == 0) {
            return;
        }
        mapJni.native220490(this.engineHandle);
    }

    /**
     * Applied immediately under the monitor.
     */
    public void setDisplayScale(final int scale) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.native64c038(this.engineHandle, scale);
            }

        }
    }

    /**
     * Same checks and flag as updateRouteNameClear, but a different native call performs the first
     * step; the clear-point call is shared.
     */
    public void updateRouteNameClearRect(StyledLine polyline) {
        if (this.engineHandle == 0)
            return;

        int layerId = polyline.getLayer();
        if (layerId == -1)
            return;
        synchronized (this) {
            GeoPoint geo = polyline.getPoint();
            if (geo != null) {
                boolean autoNaviAnimOn = (polyline.routeData != null && polyline.routeData.routeNames != null
                        && polyline.routeData.routeNames.size() > 0 && polyline.isDotted());
                MapJNI.natived9f32d(this.engineHandle, layerId,
                        geo.getLongitudeE6(), geo.getLatitudeE6(),
                        polyline.getEndIndex(), polyline.getStartIndex(), autoNaviAnimOn);
                MapJNI.nativeDGLMapSetRouteNameClearPoint(this.engineHandle, polyline.getTextureId(), polyline.getStartIndex());
            }
        }
    }

    /**
     * The style string is sent on the render thread.
     */
    public void setCustomStyle(final String detail) {
        if (0 == this.engineHandle) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativec4e6aa(engineHandle, detail);
            }
        });
    }

    /**
     * Applied immediately under the monitor.
     */
    public void setLabelVisible(boolean visible) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.native8c15e2(this.engineHandle, visible);
            }
        }
    }

    /**
     * Runs at once, without the monitor.
     */
    public void resume() {
        if (this.engineHandle == 0) {
            return;
        }
        mapJni.nativefedc72(this.engineHandle);
    }

    /**
     * Logs the requested mode before sending it under the monitor.
     */
    public void setMapMode(int dayOrNight) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                NavLog.log("setMapMode(" + dayOrNight + ")");
                mapJni.natived0689c(this.engineHandle, dayOrNight);
            }
        }
    }

    // 设置路线站点名显示
    public void setRouteNameVisible(final boolean visible) {
        // Requires both an engine and a renderer; the flag is applied on the render thread.
        if (this.engineHandle == 0 || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativeSetRouteNameVisiable(engineHandle, visible);
            }
        });
    }

    /**
     * Applied immediately under the monitor.
     */
    public void setMapType(int type) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.native127521(this.engineHandle, type);
            }
        }
    }

    /**
     * Reports true when the handle is 0; otherwise it asks the engine under the monitor.
     */
    public boolean isReleased() {
        if (this.engineHandle == 0) {
            return true;
        } else {
            synchronized (this) {
                return mapJni.nativee94a9f(this.engineHandle);
            }
        }
    }

    /**
     * The route labels are cleared on the render thread.
     */
    public void clearRouteLabels() {
        if (this.engineHandle == 0) {
            return;
        } else {
            renderer.postTask(new MapRenderer.RenderTask() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void execute(GL10 gl) {
                    mapJni.nativeb59f72(engineHandle);
                }
            });
        }
    }

    /**
     * The rate is passed unchanged under the monitor.
     */
    public void setFrameRate(int frameRate) {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.nativef529f4(this.engineHandle, frameRate);
            }
        }
    }

    /**
     * Runs under the monitor, so it cannot overlap release.
     */
    public void flushRender() {
        if (0 == this.engineHandle) {
            return;
        } else {
            synchronized (this) {
                mapJni.natived4d360(this.engineHandle);
            }
        }
    }

    /**
     * Clears the loader's pending requests first, then changes the suffix that onRequest appends
     * to new requests.
     */
    public void setRequestSuffix(int style) {
        this.taskQueue.clearPending();
        this.requestSuffix = style;

    }

    /**
     * Clears every bubble on the render thread; deleteRouteBubble removes a single one.
     */
    public void clearRouteBubbles() {
        if (this.engineHandle == 0) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native8e7beb(engineHandle);
            }
        });
    }

    /**
     * id is the int id that addRouteBubble sent to the engine.
     */
    public void deleteRouteBubble(final int id) {
        if (this.engineHandle == 0 || renderer == null) {
            return;
        }
        HWLog.i(1, "mul", "DeleteRouteBubble_" + id);
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.nativeDGLMapDeleteRouteNameSegments(
                        MapJniWrapper.this.engineHandle, id);
            }
        });
    }

    /**
     * Returns null without an engine; otherwise returns the engine's array under the monitor.
     */
    public String[] getLayerNames() {
        if (0 == this.engineHandle) {
            return null;
        } else {
            synchronized (this) {
                return mapJni.native0571f0(this.engineHandle);
            }
        }
    }

    /**
     * The reset runs on the render thread.
     */
    public void resetMap() {
        if (this.engineHandle == 0) {
            return;
        }

        this.renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native68ff66(engineHandle);
            }
        });
    }

    /**
     * Stops the animation at once, without the monitor or the render queue.
     */
    public void stopAnimation() {
        if (this.engineHandle != 0) {
            mapJni.native341bef(this.engineHandle);
        }
    }

    /**
     * Returns -1 without an engine.
     */
    public int getZoomLevel() {
        if (0 == this.engineHandle) {
            return -1;
        } else {
            synchronized (this) {
                return mapJni.native4e2928(this.engineHandle);
            }
        }
    }

    /**
     * Never returns null. Without an engine, or when the engine returns no position, a crash
     * report is logged and GeoPoint(0, 0) is returned. The engine's array holds longitude at index
     * 0 and latitude at index 1, and GeoPoint takes latitude first.
     */
    public GeoPoint getCenter() {
        if (0 == this.engineHandle) {
            NavLog.logCrash(new IllegalStateException("center point is null 0x01, while mEngineHandle=" + this.engineHandle));
            return new GeoPoint(0, 0);
        } else {

            int[] cameraPos = null;
            synchronized (this) {
                cameraPos = mapJni.native67580c(this.engineHandle);
                if (cameraPos == null) {
                    NavLog.logCrash(new IllegalStateException("center point is null 0x02, while mEngineHandle=" + this.engineHandle));
                    return new GeoPoint(0, 0);
                }
            }

            GeoPoint geoPoint = new GeoPoint(cameraPos[1], cameraPos[0]);
            return geoPoint;
        }

    }

    /**
     * Returns 1.0 without an engine, so callers multiplying by the scale leave sizes unchanged.
     */
    public float getScale() {
        if (0 == this.engineHandle) {
            return 1.0f;
        } else {
            synchronized (this) {
                return (float) mapJni.nativec38467(this.engineHandle);
            }
        }
    }

    /**
     * Falls back to 22 without an engine; otherwise the engine's maximum is read under the
     * monitor.
     */
    public int getMaxZoom() {
        if (0 == this.engineHandle) {
            return 22;
        } else {
            int level = 0;
            synchronized (this) {
                level = mapJni.native0d6c17(this.engineHandle);
            }
            return level;
        }
    }

    public void resetOffset() {
        // Sends -1, -1 through the same native call as setOffset.
        if (0 == this.engineHandle || renderer == null) {
            return;
        }
        renderer.postTask(new MapRenderer.RenderTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void execute(GL10 gl) {
                mapJni.native4fa723(engineHandle, -1.0f, -1.0f);
            }
        });
    }

    /**
     * Falls back to 1 without an engine.
     */
    public int getMinZoom() {
        if (0 == this.engineHandle) {
            return 1;
        } else {
            int minlevel = 0;
            synchronized (this) {
                minlevel = mapJni.native92b8f8(this.engineHandle);
            }
            return minlevel;
        }

    }

    /**
     * Sends the wall-clock time in seconds with a fractional part; for example, 1500 ms becomes
     * 1.5.
     */
    public void setCurrentTime() {
        if (0 == this.engineHandle) {
            return;
        }
        double time = 0;
        synchronized (this) {
            time = System.currentTimeMillis() / 1000.0;

            mapJni.nativedc2d98(this.engineHandle, time);
        }
    }

    /**
     * Returns false without an engine.
     */
    public boolean isNavigating() {
        if (0 == this.engineHandle) {
            return false;
        } else {
            synchronized (this) {
                return mapJni.native5ffe34(this.engineHandle);
            }
        }
    }

    /**
     * Returns 0 degrees without an engine.
     */
    public float getRotation() {
        if (0 == this.engineHandle) {
            return 0;
        } else {
            float rotation = 0;
            synchronized (this) {
                rotation = mapJni.native40810c(this.engineHandle);
            }
            return rotation;
        }
    }

    /**
     * Returns 0 without an engine.
     */
    public float getTilt() {
        if (0 == this.engineHandle) {
            return 0;
        } else {
            synchronized (this) {
                return mapJni.native507f1e(this.engineHandle);
            }
        }
    }

    /**
     * Returns -1 without an engine; otherwise returns the engine's state code under the monitor.
     */
    public int getMapState() {
        if (this.engineHandle == 0) {
            return -1;
        }

        synchronized (this) {
            return mapJni.native679ede(this.engineHandle);
        }
    }
}
