/*
 * Marker delegate with no map behind it: both constructors drop their arguments, setters and
 * listener registrations have no effect, and getters return fixed defaults. Because nothing is
 * stored, a value passed to a setter is never seen by its matching getter, and info window queries
 * report the window hidden and disabled. Methods declare MapNotExistApiException, but none throws
 * it. The only allocation is the fresh empty list from getBounderPoints.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.List;

public class MarkerDelegate implements IMarkerDelegate {
    public MarkerDelegate(String str, String str2, String str3) {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * This constructor takes an int in the middle position and, like the first, stores nothing; it
     * also leaves out the unreached Hack reference.
     */
    public MarkerDelegate(String str, int i, String str2) {
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return "";
    }

    @Override
    public void remove() throws MapNotExistApiException {
    }

    @Override
    public void setZIndex(int i) throws MapNotExistApiException {
    }

    /**
     * Fixed at 0, so setZIndex(7) followed by getZIndex() still returns 0.
     */
    @Override
    public int getZIndex() throws MapNotExistApiException {
        return 0;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return false;
    }

    @Override
    public Object getElement() {
        return null;
    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
    }

    /**
     * Title and snippet strings are dropped, including null.
     */
    @Override
    public void setTitle(String s) throws MapNotExistApiException {
    }

    @Override
    public void setSnippet(String s) throws MapNotExistApiException {
    }

    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {
    }

    /**
     * Returns null rather than an InfoWindow, so a caller using the result must check for null;
     * isInfoWindowShown stays false afterwards.
     */
    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {
        return null;
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return false;
    }

    /**
     * The adapter and marker are discarded, so no custom info window content is ever requested.
     */
    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter infoWindowAdapter, Marker marker) throws MapNotExistApiException {
    }

    @Override
    public void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter infoWindowAnimationAdapter, Marker marker) throws MapNotExistApiException {
    }

    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener onInfoWindowClickListener, Marker marker) throws MapNotExistApiException {
    }

    @Override
    public void setAnchor(float p, float p1) throws MapNotExistApiException {
    }

    @Override
    public void setFlat(boolean isFlat) throws MapNotExistApiException {
    }

    @Override
    public void setIcon(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException {
    }

    @Override
    public void setInfoWindowAnchor(float p, float p1) throws MapNotExistApiException {
    }

    @Override
    public void setRotation(float v) throws MapNotExistApiException {
    }

    @Override
    public void setAlpha(float v) throws MapNotExistApiException {
    }

    @Override
    public void setAnimationListener(AnimationListener animationListener) throws MapNotExistApiException {
    }

    /**
     * No animation runs, and the listener from setAnimationListener was not kept, so no start or
     * end callback arrives.
     */
    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
    }

    @Override
    public void setInfoWindowDodgeEnabled(boolean b) throws MapNotExistApiException {
    }

    /**
     * Returns false regardless of setInfoWindowDodgeEnabled(true), since the flag is never stored.
     */
    @Override
    public boolean isInfoWindowDodgeEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setMarkerOptions(MarkerOptions markerOptions) throws MapNotExistApiException {
    }

    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener onMarkerClickListener, Marker marker) throws MapNotExistApiException {
    }

    /**
     * Returns null even right after setOnMarkerClickListener with the same marker, since
     * registrations are not kept.
     */
    @Override
    public Map.OnMarkerClickListener getOnMarkerClickListener(Marker marker) throws MapNotExistApiException {
        return null;
    }

    @Override
    public void setOnMarkerDragListener(Map.OnMarkerDragListener onMarkerDragListener, Marker marker) throws MapNotExistApiException {
    }

    /**
     * Like the click listener getter, this returns null whatever drag listener was set.
     */
    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException {
        return null;
    }

    /**
     * Fixed-point mode and its X and Y coordinates are all ignored, and no screen position is
     * held.
     */
    @Override
    public void setFixedPointOnScreenEnabled(boolean b) throws MapNotExistApiException {
    }

    @Override
    public void setFixedX(int i) throws MapNotExistApiException {
    }

    @Override
    public void setFixedY(int i) throws MapNotExistApiException {
    }

    @Override
    public void setFixedPointOnScreen(int i, int i1) throws MapNotExistApiException {
    }

    @Override
    public void setInfoWindowOnTapMapHidden(boolean b) throws MapNotExistApiException {
    }

    @Override
    public void setInfoWindowEnabled(boolean b) throws MapNotExistApiException {
    }

    /**
     * Returns false even after setInfoWindowEnabled(true).
     */
    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setBubblesInfoWindow(boolean b) throws MapNotExistApiException {
    }

    /**
     * Ignores setBubblesInfoWindow in the same way and returns false.
     */
    @Override
    public boolean isBubblesInfoWindow() throws MapNotExistApiException {
        return false;
    }

    /**
     * Builds a new empty ArrayList on each call, so the caller may modify it without affecting
     * later calls, and iterating over it runs zero times.
     */
    @Override
    public List<LatLng> getBounderPoints() throws MapNotExistApiException {
        return new ArrayList<>();
    }
}
