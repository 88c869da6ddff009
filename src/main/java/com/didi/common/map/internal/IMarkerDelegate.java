/*
 * Vendor-side handle for one marker. It covers position, icon, anchor, rotation, alpha and
 * flatness, and also the marker's info window, animations, click and drag listeners, and a mode
 * that fixes the marker at a screen point. Listener setters and getters take the common Marker
 * along with the listener. Every method declares the checked MapNotExistApiException, so each
 * caller must catch it or pass it on.
 */
package com.didi.common.map.internal;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface IMarkerDelegate extends IMapElementDelegate {
    void setPosition(LatLng latLng) throws MapNotExistApiException;

    void setTitle(String title) throws MapNotExistApiException;

    void setSnippet(String snippet) throws MapNotExistApiException;

    void setDraggable(boolean draggable) throws MapNotExistApiException;

    /**
     * Returns an InfoWindow instead of void, so the caller gets an object for the window it just
     * showed.
     */
    InfoWindow showInfoWindow() throws MapNotExistApiException;

    void hideInfoWindow() throws MapNotExistApiException;

    boolean isInfoWindowShown() throws MapNotExistApiException;

    /**
     * Both info window adapters and the click listener take the same Marker argument as the marker
     * listeners below.
     */
    void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, Marker marker) throws MapNotExistApiException;

    void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter adapter, Marker marker) throws MapNotExistApiException;

    void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener, Marker marker) throws MapNotExistApiException;

    void setAnchor(float u, float v) throws MapNotExistApiException;

    void setFlat(boolean flat) throws MapNotExistApiException;

    /**
     * The only setter that needs a Context besides its value.
     */
    void setIcon(Context context, BitmapDescriptor icon) throws MapNotExistApiException;

    void setInfoWindowAnchor(float u, float v) throws MapNotExistApiException;

    void setRotation(float rotation) throws MapNotExistApiException;

    void setAlpha(float alpha) throws MapNotExistApiException;

    void setAnimationListener(AnimationListener listener) throws MapNotExistApiException;

    void startAnimation(Animation animation) throws MapNotExistApiException;

    void setInfoWindowDodgeEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isInfoWindowDodgeEnabled() throws MapNotExistApiException;

    void setMarkerOptions(MarkerOptions options) throws MapNotExistApiException;

    void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker) throws MapNotExistApiException;

    /**
     * Takes the same Marker argument as setOnMarkerClickListener, and the drag getter below
     * follows the same pattern.
     */
    Map.OnMarkerClickListener getOnMarkerClickListener(Marker marker) throws MapNotExistApiException;

    void setOnMarkerDragListener(Map.OnMarkerDragListener listener, Marker marker) throws MapNotExistApiException;

    Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException;

    /**
     * The fixed screen point is given in int pixels, either as a pair through
     * setFixedPointOnScreen or one axis at a time through setFixedX and setFixedY.
     */
    void setFixedPointOnScreenEnabled(boolean enabled) throws MapNotExistApiException;

    void setFixedX(int x) throws MapNotExistApiException;

    void setFixedY(int y) throws MapNotExistApiException;

    void setFixedPointOnScreen(int x, int y) throws MapNotExistApiException;

    /**
     * The info window switches come as setters with matching getters for enabled and bubbles,
     * while the tap-map hiding flag has a setter only.
     */
    void setInfoWindowOnTapMapHidden(boolean hidden) throws MapNotExistApiException;

    void setInfoWindowEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isInfoWindowEnabled() throws MapNotExistApiException;

    void setBubblesInfoWindow(boolean bubbles) throws MapNotExistApiException;

    boolean isBubblesInfoWindow() throws MapNotExistApiException;

    /**
     * Returns a list of LatLng points, not a bounds object, so the caller builds any box from
     * them.
     */
    List<LatLng> getBounderPoints() throws MapNotExistApiException;
}
