/*
 * Only a one-finger drag moves the camera here, and there is no fling. No pinch, double-tap,
 * rotate or tilt gesture is handled, unlike the vector map engine, so the zoom, tilt and rotate
 * switches in Settings are stored but change nothing.
 */
package com.didi.common.map.adapter.didiadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native vector map engine (the renderer behind the DIDI map vendor). It keeps
 * the elements and the camera, projects with Web Mercator (256-pixel tiles), moves the camera on
 * drag, and draws a plain background with the lines, circles and marker icons on it. No tiles,
 * labels or animations: camera animations and marker moves end at once, and a camera move made
 * through the API reports the map stable afterwards (as the engine does when the camera settles).
 */
public class DidiMapDelegate implements IMapDelegate {
    private static final double MIN_ZOOM = 3;
    private static final double MAX_ZOOM = 20;
    private static final int BACKGROUND = Color.rgb(0xF1, 0xEE, 0xE8);

    private final Context context;
    private final Surface surface;
    private final List<Element> elements = new ArrayList<>();
    private final Projection projection = new Projection();
    private final Settings settings = new Settings();
    private LatLng target = new LatLng(39.9, 116.4);
    private double zoom = 12;
    private int padLeft;
    private int padTop;
    private int padRight;
    private int padBottom;
    private int nextId;
    private Map.OnCameraChangeListener cameraListener;
    private Map.OnMapGestureListener gestureListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DidiMapDelegate(Context context) {
        this.context = context;
        this.surface = new Surface(context);
    }

    @Override
    public View getView() {
        return surface;
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) {
        MarkerElement element = new MarkerElement(options);
        add(element);
        return element;
    }

    @Override
    public ILineDelegate addLine(LineOptions options) {
        LineElement element = new LineElement(options);
        add(element);
        return element;
    }

    @Override
    public ICircleDelegate addCircle(CircleOptions options) {
        CircleElement element = new CircleElement(options);
        add(element);
        return element;
    }

    private void add(Element element) {
        element.id = "didi_element_" + (nextId++);
        elements.add(element);
        surface.invalidate();
    }

    @Override
    public void clear() {
        elements.clear();
        surface.invalidate();
    }

    /** The elements on the map now, markers, lines and circles alike. */
    public List<Object> getElements() {
        return new ArrayList<Object>(elements);
    }

    @Override
    public IProjectionDelegate getProjectionDelegate() {
        return projection;
    }

    @Override
    public IUiSettingsDelegate getUiSettingsDelegate() {
        return settings;
    }

    @Override
    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0, 0);
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        switch (update.type) {
            case NEW_LAT_LNG:
                target = update.latLng;
                break;
            case NEW_LAT_LNG_ZOOM:
                target = update.latLng;
                zoom = clampZoom(update.zoom);
                break;
            case ZOOM_TO:
                zoom = clampZoom(update.zoom);
                break;
            case NEW_CAMERA_POSITION:
                target = update.cameraPosition.target;
                zoom = clampZoom(update.cameraPosition.zoom);
                break;
            case NEW_LAT_LNG_BOUNDS_RECT:
                fitBounds(update.boundsPoints, update.left, update.right, update.top, update.bottom);
                break;
            default:
                return;
        }
        cameraChanged();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gestureListener != null) {
                    gestureListener.onMapStable();
                }
            }
        });
    }

    @Override
    public void animateCamera(CameraUpdate update, int durationMs, Map.CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Does nothing, since no camera animation is ever left running in this stub.
     */
    @Override
    public void stopAnimation() {
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        surface.invalidate();
    }

    @Override
    public void setOnCameraChangeListener(Map.OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Override
    public void setOnMapGestureListener(Map.OnMapGestureListener listener) {
        gestureListener = listener;
    }

    /**
     * onCreate through onStop are empty here, while a map engine's view uses them to start, pause
     * and resume its rendering. onDestroy only drops the elements.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        elements.clear();
    }

    private void cameraChanged() {
        surface.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(getCameraPosition());
        }
    }

    // ---- projection -------------------------------------------------------------------------

    private static double clampZoom(double z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    private int width() {
        if (surface.getWidth() > 0) {
            return surface.getWidth();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int height() {
        if (surface.getHeight() > 0) {
            return surface.getHeight();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private static double worldX(LatLng p) {
        return (p.longitude / 360.0 + 0.5) * 256;
    }

    private static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256;
    }

    private static LatLng fromWorld(double x, double y) {
        double lng = (x / 256 - 0.5) * 360;
        double n = Math.PI - 2 * Math.PI * y / 256;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** The screen point the camera target is shown at: the middle of the padded area. */
    private double anchorX() {
        return padLeft + (width() - padLeft - padRight) / 2.0;
    }

    private double anchorY() {
        return padTop + (height() - padTop - padBottom) / 2.0;
    }

    private PointF toScreen(LatLng p) {
        double scale = Math.pow(2, zoom);
        return new PointF((float) (anchorX() + (worldX(p) - worldX(target)) * scale),
                (float) (anchorY() + (worldY(p) - worldY(target)) * scale));
    }

    private LatLng fromScreen(double sx, double sy) {
        double scale = Math.pow(2, zoom);
        return fromWorld(worldX(target) + (sx - anchorX()) / scale, worldY(target) + (sy - anchorY()) / scale);
    }

    /** Largest zoom that shows every point inside the padded area less the given margins. */
    private void fitBounds(List<LatLng> points, int left, int right, int top, int bottom) {
        if (points == null || points.isEmpty()) {
            return;
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng p : points) {
            minX = Math.min(minX, worldX(p));
            maxX = Math.max(maxX, worldX(p));
            minY = Math.min(minY, worldY(p));
            maxY = Math.max(maxY, worldY(p));
        }
        double areaLeft = padLeft + left;
        double areaTop = padTop + top;
        double areaW = Math.max(1, width() - padLeft - padRight - left - right);
        double areaH = Math.max(1, height() - padTop - padBottom - top - bottom);
        double zx = maxX > minX ? Math.log(areaW / (maxX - minX)) / Math.log(2) : MAX_ZOOM;
        double zy = maxY > minY ? Math.log(areaH / (maxY - minY)) / Math.log(2) : MAX_ZOOM;
        zoom = clampZoom(Math.min(zx, zy));
        double scale = Math.pow(2, zoom);
        // the bounds' middle goes to the middle of the area; the target sits at the anchor point
        double cx = (minX + maxX) / 2 - (areaLeft + areaW / 2 - anchorX()) / scale;
        double cy = (minY + maxY) / 2 - (areaTop + areaH / 2 - anchorY()) / scale;
        target = fromWorld(cx, cy);
    }

    private class Projection implements IProjectionDelegate {
        @Override
        public PointF toScreenLocation(LatLng latLng) {
            return toScreen(latLng);
        }

        @Override
        public LatLng fromScreenLocation(PointF point) {
            return fromScreen(point.x, point.y);
        }

        @Override
        public VisibleRegion getVisibleRegion() {
            int w = width();
            int h = height();
            return new VisibleRegion(fromScreen(0, h), fromScreen(w, h), fromScreen(0, 0), fromScreen(w, 0));
        }

        @Override
        public double metersPerPixel(double zoomLevel) {
            return 156543.03392 * Math.cos(Math.toRadians(target.latitude)) / Math.pow(2, zoomLevel);
        }
    }

    // ---- view --------------------------------------------------------------------------------

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector detector;

        Surface(Context context) {
            super(context);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    if (gestureListener != null) {
                        gestureListener.onDown(e.getX(), e.getY());
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return gestureListener != null && gestureListener.onSingleTap(e.getX(), e.getY());
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (gestureListener != null && gestureListener.onScroll(dx, dy)) {
                        return true;
                    }
                    if (settings.scroll) {
                        target = fromScreen(anchorX() + dx, anchorY() + dy);
                        cameraChanged();
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (gestureListener != null) {
                        gestureListener.onLongPress(e.getX(), e.getY());
                    }
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!settings.touch) {
                return false;
            }
            boolean handled = detector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP && gestureListener != null) {
                gestureListener.onUp(event.getX(), event.getY());
                gestureListener.onMapStable();
            }
            return handled || event.getAction() == MotionEvent.ACTION_UP;
        }

        /**
         * Elements are drawn in the order they were added. zIndex is stored but never sorts them,
         * unlike the engine, where a higher zIndex draws on top.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND);
            for (Element element : new ArrayList<>(elements)) {
                if (element.visible) {
                    element.draw(canvas, paint);
                }
            }
        }
    }

    // ---- elements ----------------------------------------------------------------------------

    private abstract class Element {
        String id;
        int zIndex;
        boolean visible = true;
        boolean clickable = true;

        public String getId() {
            return id;
        }

        public void remove() {
            elements.remove(this);
            surface.invalidate();
        }

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public int getZIndex() {
            return zIndex;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
            surface.invalidate();
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isClickable() {
            return clickable;
        }

        public Object getElement() {
            return this;
        }

        abstract void draw(Canvas canvas, Paint paint);
    }

    /**
     * Only the icon is drawn, at its anchor and with its alpha. Rotation, title, snippet, dragging
     * and info windows are kept or dropped but never shown. Taps are not tested against markers,
     * so the click and drag listeners are never called here, where the engine would call them.
     */
    private class MarkerElement extends Element implements IMarkerDelegate {
        LatLng position;
        Bitmap icon;
        float anchorU;
        float anchorV;
        float rotation;
        float alpha;
        boolean infoWindowShown;
        boolean infoWindowEnabled = true;
        Map.InfoWindowAdapter infoWindowAdapter;
        Map.OnMarkerClickListener clickListener;
        Map.OnMarkerDragListener dragListener;
        AnimationListener animationListener;

        MarkerElement(MarkerOptions options) {
            setMarkerOptions(options);
        }

        @Override
        public void setMarkerOptions(MarkerOptions options) {
            position = options.getPosition();
            icon = options.getIcon() == null ? null : options.getIcon().getBitmap();
            anchorU = options.getAnchorU();
            anchorV = options.getAnchorV();
            rotation = options.getRotation();
            alpha = options.getAlpha();
            zIndex = options.getZIndex();
            visible = options.isVisible();
            clickable = options.isClickable();
            surface.invalidate();
        }

        @Override
        public void setPosition(LatLng latLng) {
            position = latLng;
            surface.invalidate();
        }

        @Override
        public void setTitle(String title) {
        }

        @Override
        public void setSnippet(String snippet) {
        }

        @Override
        public void setDraggable(boolean draggable) {
        }

        /**
         * Marks the window as shown but renders nothing, and the InfoWindow it returns holds no
         * view, unlike the engine, which displays a window at the marker.
         */
        @Override
        public InfoWindow showInfoWindow() {
            if (!infoWindowEnabled) {
                return null;
            }
            infoWindowShown = true;
            return new InfoWindow(this, null);
        }

        @Override
        public void hideInfoWindow() {
            infoWindowShown = false;
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowShown;
        }

        @Override
        public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, Marker marker) {
            infoWindowAdapter = adapter;
        }

        @Override
        public void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter adapter, Marker marker) {
        }

        @Override
        public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, Marker marker) {
        }

        @Override
        public void setAnchor(float u, float v) {
            anchorU = u;
            anchorV = v;
        }

        @Override
        public void setFlat(boolean flat) {
        }

        @Override
        public void setIcon(Context context, BitmapDescriptor descriptor) {
            icon = descriptor == null ? null : descriptor.getBitmap();
            surface.invalidate();
        }

        @Override
        public void setInfoWindowAnchor(float u, float v) {
        }

        @Override
        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        @Override
        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setAnimationListener(AnimationListener listener) {
            animationListener = listener;
        }

        /**
         * Ends at once. A TranslateAnimation puts the marker straight on its target, and any other
         * animation only fires the callbacks. onAnimationStart and onAnimationEnd are both called
         * before this returns, where the engine would move the marker over the animation's
         * duration.
         */
        @Override
        public void startAnimation(Animation animation) {
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
            if (animation instanceof TranslateAnimation) {
                setPosition(((TranslateAnimation) animation).getTarget());
            }
            if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        }

        @Override
        public void setInfoWindowDodgeEnabled(boolean enabled) {
        }

        @Override
        public boolean isInfoWindowDodgeEnabled() {
            return false;
        }

        @Override
        public void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker) {
            clickListener = listener;
        }

        @Override
        public Map.OnMarkerClickListener getOnMarkerClickListener(Marker marker) {
            return clickListener;
        }

        @Override
        public void setOnMarkerDragListener(Map.OnMarkerDragListener listener, Marker marker) {
            dragListener = listener;
        }

        @Override
        public Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) {
            return dragListener;
        }

        @Override
        public void setFixedPointOnScreenEnabled(boolean enabled) {
        }

        @Override
        public void setFixedX(int x) {
        }

        @Override
        public void setFixedY(int y) {
        }

        @Override
        public void setFixedPointOnScreen(int x, int y) {
        }

        @Override
        public void setInfoWindowOnTapMapHidden(boolean hidden) {
        }

        @Override
        public void setInfoWindowEnabled(boolean enabled) {
            infoWindowEnabled = enabled;
        }

        @Override
        public boolean isInfoWindowEnabled() {
            return infoWindowEnabled;
        }

        @Override
        public void setBubblesInfoWindow(boolean bubbles) {
        }

        @Override
        public boolean isBubblesInfoWindow() {
            return false;
        }

        @Override
        public List<LatLng> getBounderPoints() {
            List<LatLng> corners = new ArrayList<>();
            if (position == null || icon == null) {
                return corners;
            }
            PointF p = toScreen(position);
            float left = p.x - icon.getWidth() * anchorU;
            float top = p.y - icon.getHeight() * anchorV;
            corners.add(fromScreen(left, top));
            corners.add(fromScreen(left + icon.getWidth(), top + icon.getHeight()));
            return corners;
        }

        @Override
        void draw(Canvas canvas, Paint paint) {
            if (position == null || icon == null) {
                return;
            }
            PointF p = toScreen(position);
            paint.setAlpha((int) (alpha * 255));
            canvas.drawBitmap(icon, p.x - icon.getWidth() * anchorU, p.y - icon.getHeight() * anchorV, paint);
            paint.setAlpha(255);
        }
    }

    /**
     * Drawn as a plain stroked polyline whose width is taken as pixels; bitmap textures,
     * multicolor segments, join and end types, line animations and click listeners are ignored.
     * setWidth and setColor do not invalidate, so their change shows only at the next redraw.
     */
    private class LineElement extends Element implements ILineDelegate {
        final List<LatLng> points = new ArrayList<>();
        int color;
        double width;

        LineElement(LineOptions options) {
            setLineOptions(options);
        }

        @Override
        public void setLineOptions(LineOptions options) {
            points.clear();
            points.addAll(options.getPoints());
            color = options.getColor();
            width = options.getWidth();
            zIndex = options.getZIndex();
            visible = options.isVisible();
            surface.invalidate();
        }

        @Override
        public void setPoints(List<LatLng> list) {
            points.clear();
            points.addAll(list);
            surface.invalidate();
        }

        @Override
        public void setWidth(double width) {
            this.width = width;
        }

        @Override
        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public void setBitmap(Bitmap bitmap) {
        }

        @Override
        public void setStretchFactor(int factor) {
        }

        @Override
        public void setLineJoinType(int joinType) {
        }

        @Override
        public void setMultiColorLineInfo(LineOptions.MultiColorLineInfo[] info) {
        }

        @Override
        public void setLineEndType(int endType) {
        }

        @Override
        public void setAnimationListener(AnimationListener listener) {
        }

        @Override
        public void startAnimation(Animation animation) {
        }

        @Override
        public void setOnLineClickListener(Map.OnLineClickListener listener, Line line) {
        }

        @Override
        void draw(Canvas canvas, Paint paint) {
            if (points.size() < 2) {
                return;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth((float) width);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Setters called after construction do not invalidate the view, so a new center, radius or
     * color shows only when something else redraws. The radius in meters becomes pixels through
     * metersPerPixel at the camera target's latitude, not the circle's.
     */
    private class CircleElement extends Element implements ICircleDelegate {
        LatLng center;
        double radius;
        int fillColor;
        int strokeColor;
        float strokeWidth;

        CircleElement(CircleOptions options) {
            setCircleOptions(options);
        }

        @Override
        public void setCircleOptions(CircleOptions options) {
            center = options.getCenter();
            radius = options.getRadius();
            fillColor = options.getFillColor();
            strokeColor = options.getStrokeColor();
            strokeWidth = options.getStrokeWidth();
            zIndex = options.getZIndex();
            visible = options.isVisible();
            surface.invalidate();
        }

        @Override
        public void setCenter(LatLng latLng) {
            center = latLng;
        }

        @Override
        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        @Override
        public void setRadius(double radius) {
            this.radius = radius;
        }

        @Override
        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        @Override
        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        @Override
        void draw(Canvas canvas, Paint paint) {
            if (center == null) {
                return;
            }
            PointF p = toScreen(center);
            float r = (float) (radius / projection.metersPerPixel(zoom));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }

    // ---- gesture switches ------------------------------------------------------------------

    private class Settings implements IUiSettingsDelegate {
        boolean zoom = true;
        boolean scroll = true;
        boolean tilt = true;
        boolean rotate = true;
        boolean touch = true;
        boolean zoomControls;

        @Override
        public void setCompassEnabled(boolean enabled) {
        }

        @Override
        public void setCompassPadding(int left, int top) {
        }

        @Override
        public void setScaleViewEnabled(boolean enabled) {
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
        }

        @Override
        public void setLogoGravity(int gravity) {
        }

        @Override
        public void setLogoGravityWithMargin(int gravity, int left, int top, int right, int bottom) {
        }

        @Override
        public void setScaleGravity(int gravity) {
        }

        @Override
        public void setScaleGravityWithMargin(int gravity, int left, int top, int right, int bottom) {
        }

        @Override
        public boolean isZoomControlsEnabled() {
            return zoomControls;
        }

        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }

        @Override
        public boolean isZoomEnabled() {
            return zoom;
        }

        @Override
        public void setZoomEnabled(boolean enabled) {
            zoom = enabled;
        }

        @Override
        public void setZoomFromCenterByDoubleClickEnabled(boolean enabled) {
        }

        @Override
        public void setZoomFromCenterByGestureEnabled(boolean enabled) {
        }

        @Override
        public void setTouchEnabled(boolean enabled) {
            touch = enabled;
        }

        @Override
        public boolean isScrollEnabled() {
            return scroll;
        }

        @Override
        public void setScrollEnabled(boolean enabled) {
            scroll = enabled;
        }

        @Override
        public boolean isTiltEnabled() {
            return tilt;
        }

        @Override
        public void setTiltEnabled(boolean enabled) {
            tilt = enabled;
        }

        @Override
        public boolean isRotateGesturesEnabled() {
            return rotate;
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotate = enabled;
        }

        @Override
        public void setAllGesturesEnabled(boolean enabled) {
            zoom = scroll = tilt = rotate = enabled;
        }

        @Override
        public void setGoogleLogoLocation(RelativeLayout.LayoutParams params) {
        }

        @Override
        public void setGoogleLogoVisible(int visibility) {
        }
    }
}
