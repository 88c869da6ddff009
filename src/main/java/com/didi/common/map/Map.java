/*
 * Wraps one vendor map delegate and adds a tag-keyed registry of the markers, lines and circles
 * created through it. Add methods have the delegate create the vendor element, wrap it, and file
 * it under its tag; remove, removeElementGroupByTag and clear undo both the vendor element and the
 * registry. Camera and gesture events from the delegate go to one internal listener each. That
 * listener fans out to copy-on-write lists, so listeners can be added or removed at any time, even
 * during a dispatch.
 */
package com.didi.common.map;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.internal.ILineDelegate;
import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a {@link MapView}, the same for every vendor: elements are added under a tag and
 * found, removed or cleared by it; camera moves and listeners go to the vendor's delegate.
 */
public class Map {
    /**
     * Stands for a null or missing tag everywhere, so null-tagged and untagged elements share one
     * group.
     */
    private static final String DEFAULT_TAG = "";

    private final Context context;
    private final IMapDelegate delegate;
    private MapVendor mapVendor;
    private final Projection projection;
    private final UiSettings uiSettings;
    /**
     * Insertion-ordered by tag. Groups are created on first add and dropped when remove empties
     * them or their tag is removed.
     */
    private final LinkedHashMap<String, ArrayList<IMapElement>> elementGroups = new LinkedHashMap<>();
    /**
     * Copy-on-write lists let a listener add or remove listeners inside a callback without a
     * ConcurrentModificationException; that dispatch still runs over the list as it was when it
     * began.
     */
    private final List<OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapVendorChangeListener> vendorChangeListeners = new CopyOnWriteArrayList<>();

    public Map(Context context, IMapDelegate delegate, MapVendor mapVendor) {
        this.context = context;
        this.delegate = delegate;
        this.mapVendor = mapVendor;
        this.projection = new Projection(delegate.getProjectionDelegate());
        this.uiSettings = new UiSettings(delegate.getUiSettingsDelegate());
        // Exactly one camera listener is set on the delegate, here, and it forwards to whatever is
        // in the list at dispatch time.
        delegate.setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                for (OnCameraChangeListener listener : cameraChangeListeners) {
                    listener.onCameraChange(position);
                }
            }
        });
        // Gestures reach the added listeners only through this single fan-out, set once at
        // construction.
        delegate.setOnMapGestureListener(new GestureFanOut());
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return delegate.getView();
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    void setMapVendor(MapVendor vendor) {
        // Listeners hear only a real change; setting the same vendor again is silent.
        // Package-private, so only code in this package switches vendors.
        if (vendor != mapVendor) {
            mapVendor = vendor;
            for (OnMapVendorChangeListener listener : vendorChangeListeners) {
                listener.onMapVendorChange(vendor);
            }
        }
    }

    public int getWidth() {
        // Read from the delegate's view, so it is 0 until that view has been laid out.
        return delegate.getView().getWidth();
    }

    public int getHeight() {
        return delegate.getView().getHeight();
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return addMarker(DEFAULT_TAG, options);
    }

    public Marker addMarker(String tag, MarkerOptions options) {
        // The delegate creates the vendor marker first; the wrapper then keeps the options and tag
        // and joins the tag's group.
        return addMarker(tag, delegate.addMarker(options), options);
    }

    public Marker addMarker(IMarkerDelegate markerDelegate, MarkerOptions options) {
        return addMarker(DEFAULT_TAG, markerDelegate, options);
    }

    /**
     * Takes an already created marker delegate and never calls delegate.addMarker, so only the
     * wrapper and registry entry are made here.
     */
    public Marker addMarker(String tag, IMarkerDelegate markerDelegate, MarkerOptions options) {
        Marker marker = new Marker(tag, markerDelegate, options);
        group(tag).add(marker);
        return marker;
    }

    public Line addLine(String tag, LineOptions options) {
        // Like markers: the vendor line comes from the delegate, and the wrapper is filed under
        // the tag (null means the default group).
        ILineDelegate lineDelegate = delegate.addLine(options);
        Line line = new Line(tag, lineDelegate, options);
        group(tag).add(line);
        return line;
    }

    public Circle addCircle(String tag, CircleOptions options) {
        ICircleDelegate circleDelegate = delegate.addCircle(options);
        Circle circle = new Circle(tag, circleDelegate, options);
        group(tag).add(circle);
        return circle;
    }

    /**
     * The elements added under the tag, in the order they were added; empty when there are none.
     */
    public ArrayList<IMapElement> getElementGroup(String tag) {
        ArrayList<IMapElement> group = elementGroups.get(tag == null ? DEFAULT_TAG : tag);
        // Always a fresh list, so the caller may change it without touching the registry.
        return group == null ? new ArrayList<IMapElement>() : new ArrayList<>(group);
    }

    public void remove(IMapElement element) {
        if (element == null) {
            return;
        }
        // The element is taken off the map once, then removed from every group it appears in. A
        // group left empty is dropped through the iterator, which is needed to delete entries
        // while iterating.
        removeFromMap(element);
        for (Iterator<ArrayList<IMapElement>> it = elementGroups.values().iterator(); it.hasNext(); ) {
            ArrayList<IMapElement> group = it.next();
            group.remove(element);
            if (group.isEmpty()) {
                it.remove();
            }
        }
    }

    public void removeElementGroupByTag(String tag) {
        // Removing the group from the registry first means it is gone even if an element's own
        // remove throws part way.
        ArrayList<IMapElement> group = elementGroups.remove(tag == null ? DEFAULT_TAG : tag);
        if (group != null) {
            for (IMapElement element : group) {
                removeFromMap(element);
            }
        }
    }

    public void clear() {
        // The registry is emptied and the delegate clears the vendor map in one call; the wrappers
        // are not asked to remove themselves one by one.
        elementGroups.clear();
        delegate.clear();
    }

    public CameraPosition getCameraPosition() {
        return delegate.getCameraPosition();
    }

    public void moveCamera(CameraUpdate update) {
        delegate.moveCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        // Uses a 250 ms animation with no callback.
        delegate.animateCamera(update, 250, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        delegate.animateCamera(update, durationMs, callback);
    }

    public void stopAnimation() {
        delegate.stopAnimation();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        delegate.setPadding(left, top, right, bottom);
    }

    /**
     * The position at the middle of the map view, whatever the padding.
     */
    public LatLng getMapVisibleRegionCenter() {
        // Example: a 1080 by 1920 view gives the screen point (540, 960), which the projection
        // turns into a coordinate.
        return projection.fromScreenLocation(new PointF(getWidth() / 2f, getHeight() / 2f));
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        // Null and an already added listener are both ignored, so each listener is called at most
        // once per event.
        if (listener != null && !cameraChangeListeners.contains(listener)) {
            cameraChangeListeners.add(listener);
        }
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    public void addOnMapGestureListener(OnMapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeOnMapGestureListener(OnMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    public void addOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        if (listener != null && !vendorChangeListeners.contains(listener)) {
            vendorChangeListeners.add(listener);
        }
    }

    public void removeOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        vendorChangeListeners.remove(listener);
    }

    /**
     * Creates and stores the group on first use, so add methods never see null; a null tag maps to
     * the default key.
     */
    private ArrayList<IMapElement> group(String tag) {
        String key = tag == null ? DEFAULT_TAG : tag;
        ArrayList<IMapElement> group = elementGroups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            elementGroups.put(key, group);
        }
        return group;
    }

    private static void removeFromMap(IMapElement element) {
        // Hands removal to the element's own remove; an element of any other type is not removed
        // from the map here.
        if (element instanceof Marker) {
            ((Marker) element).remove();
        } else if (element instanceof Line) {
            ((Line) element).remove();
        } else if (element instanceof Circle) {
            ((Circle) element).remove();
        }
    }

    /** Hands each gesture to every listener; the gesture counts as handled when one of them says so. */
    private class GestureFanOut implements OnMapGestureListener {
        @Override
        public boolean onDown(float x, float y) {
            // The non-short-circuit |= means every listener is called even after an earlier one
            // returned true.
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onDown(x, y);
            }
            return handled;
        }

        @Override
        public boolean onUp(float x, float y) {
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onUp(x, y);
            }
            return handled;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onSingleTap(x, y);
            }
            return handled;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onDoubleTap(x, y);
            }
            return handled;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onLongPress(x, y);
            }
            return handled;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onFling(velocityX, velocityY);
            }
            return handled;
        }

        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            boolean handled = false;
            for (OnMapGestureListener l : gestureListeners) {
                handled |= l.onScroll(distanceX, distanceY);
            }
            return handled;
        }

        @Override
        public void onMapStable() {
            // No result to combine, so each listener is simply told in list order.
            for (OnMapGestureListener l : gestureListeners) {
                l.onMapStable();
            }
        }
    }

    public interface OnMapVendorChangeListener {
        void onMapVendorChange(MapVendor newMapVendor);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    /**
     * Each boolean result is OR-ed across listeners by the fan-out: true from any one of them
     * makes the gesture handled.
     */
    public interface OnMapGestureListener {
        boolean onDown(float x, float y);

        boolean onUp(float x, float y);

        boolean onSingleTap(float x, float y);

        boolean onDoubleTap(float x, float y);

        boolean onLongPress(float x, float y);

        boolean onFling(float velocityX, float velocityY);

        boolean onScroll(float distanceX, float distanceY);

        void onMapStable();
    }

    /**
     * Passed through to the delegate's animateCamera; the short animateCamera overload sends null.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        /**
         * The two positions the info window views are asked for, passed as Position to both
         * methods.
         */
        enum Position {
            TOP,
            BOTTOM
        }

        View[] getInfoWindow(Marker marker, Position position);

        View getInfoContents(Marker marker, Position position);
    }

    public interface MultiPositionInfoWindowAdapter {
        View[] getInfoWindow();

        View[] getOverturnInfoWindow();

        View getInfoContents();
    }

    public interface InfoWindowAnimationAdapter {
        Animation getAppearAnimation(Marker marker);

        Animation getDisappearAnimation(Marker marker);

        Animation getMovingAnimation(Marker marker);

        Animation getAnimation(Marker marker);

        AnimationListener getAnimationListener(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int x, int y, int width, int height);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnLineClickListener {
        void onLineClick(Line line);
    }
}
