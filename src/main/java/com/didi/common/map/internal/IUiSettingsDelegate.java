/*
 * The vendor's control and gesture switches: compass, scale view, location button, logo and scale
 * placement, zoom controls, and zoom, scroll, tilt, rotate and touch gestures, with getters for
 * several of them. UiSettings wraps part of this interface and catches the MapNotExistApiException
 * that every method except the two Google logo calls declares.
 */
package com.didi.common.map.internal;

import android.widget.RelativeLayout;

import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IUiSettingsDelegate {
    void setCompassEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * Only left and top offsets are taken; the compass has no right or bottom offset here.
     */
    void setCompassPadding(int left, int top) throws MapNotExistApiException;

    void setScaleViewEnabled(boolean enabled) throws MapNotExistApiException;

    void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;

    void setLogoGravity(int gravity) throws MapNotExistApiException;

    /**
     * The margins follow the same left, top, right, bottom order as IMapDelegate.setPadding, and
     * so does setScaleGravityWithMargin.
     */
    void setLogoGravityWithMargin(int gravity, int left, int top, int right, int bottom) throws MapNotExistApiException;

    void setScaleGravity(int gravity) throws MapNotExistApiException;

    void setScaleGravityWithMargin(int gravity, int left, int top, int right, int bottom) throws MapNotExistApiException;

    boolean isZoomControlsEnabled() throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isZoomEnabled() throws MapNotExistApiException;

    void setZoomEnabled(boolean enabled) throws MapNotExistApiException;

    void setZoomFromCenterByDoubleClickEnabled(boolean enabled) throws MapNotExistApiException;

    void setZoomFromCenterByGestureEnabled(boolean enabled) throws MapNotExistApiException;

    void setTouchEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isScrollEnabled() throws MapNotExistApiException;

    void setScrollEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isTiltEnabled() throws MapNotExistApiException;

    void setTiltEnabled(boolean enabled) throws MapNotExistApiException;

    boolean isRotateGesturesEnabled() throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    /**
     * Takes Android layout params directly, and neither this method nor the visibility setter
     * below declares a checked exception.
     */
    void setGoogleLogoLocation(RelativeLayout.LayoutParams params);

    void setGoogleLogoVisible(int visibility);
}
