/*
 * Wraps a vendor marker delegate with its options, tag and last info window. Setters write the
 * options first and then the delegate, so the options keep the value even when the vendor throws.
 * Getters take position and icon size from the options, but visibility, info window state and id
 * from the delegate. Each delegate call catches MapNotExistApiException, logs it through
 * MapExceptionHandler and, where a result is due, returns null or false.
 */
package com.didi.common.map.model;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * A marker on the map. It keeps its options up to date and forwards every change to the vendor's
 * marker delegate.
 */
public class Marker implements IMapElement {
    private final IMarkerDelegate delegate;
    private final MarkerOptions options;
    private final String tag;
    /**
     * Set only by a showInfoWindow call that succeeds; neither hideInfoWindow nor remove clears
     * it.
     */
    private InfoWindow infoWindow;

    /** The size of a marker's icon in pixels. */
    public static class MarkerSize {
        /**
         * The width and height of the icon in pixels, as getMarkerSize reads them from the bitmap.
         */
        public final int width;
        public final int height;

        public MarkerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public Marker(String tag, IMarkerDelegate delegate, MarkerOptions options) {
        this.tag = tag;
        this.delegate = delegate;
        this.options = options;
    }

    public String getTag() {
        return tag;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public IMarkerDelegate getDelegate() {
        return delegate;
    }

    /**
     * Returns null when the vendor has no id call.
     */
    @Override
    public String getId() {
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            return null;
        }
    }

    /**
     * Read from the options, not asked of the vendor, so it is the last position set through this
     * marker or its options.
     */
    public LatLng getPosition() {
        return options.getPosition();
    }

    /**
     * Every setter below keeps the same order: options first, then the delegate.
     */
    public void setPosition(LatLng position) {
        options.position(position);
        try {
            delegate.setPosition(position);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setIcon(Context context, BitmapDescriptor icon) {
        options.icon(icon);
        try {
            delegate.setIcon(context, icon);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
        try {
            delegate.setRotation(rotation);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setAlpha(float alpha) {
        options.alpha(alpha);
        try {
            delegate.setAlpha(alpha);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        try {
            delegate.setVisible(visible);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    /**
     * Asks the vendor, unlike getPosition, so it returns false on a vendor without the call even
     * when the options say visible.
     */
    public boolean isVisible() {
        try {
            return delegate.isVisible();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            return false;
        }
    }

    /**
     * Size comes from the icon bitmap, not from what the vendor draws: a 48 by 64 bitmap gives
     * MarkerSize(48, 64). A missing icon, or one whose resource failed to decode, gives (0, 0).
     */
    public MarkerSize getMarkerSize() {
        BitmapDescriptor icon = options.getIcon();
        if (icon == null || icon.getBitmap() == null) {
            return new MarkerSize(0, 0);
        }
        return new MarkerSize(icon.getBitmap().getWidth(), icon.getBitmap().getHeight());
    }

    /** The info window of the last showInfoWindow, null before. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public InfoWindow showInfoWindow() {
        try {
            // If the delegate throws, this assignment is skipped, so the field keeps the previous
            // info window while null is returned.
            infoWindow = delegate.showInfoWindow();
            return infoWindow;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            return null;
        }
    }

    public void hideInfoWindow() {
        try {
            delegate.hideInfoWindow();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public boolean isInfoWindowShown() {
        try {
            return delegate.isInfoWindowShown();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            return false;
        }
    }

    /**
     * Passes this marker so the delegate can tie the adapter to this marker.
     */
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        try {
            delegate.setInfoWindowAdapter(adapter, this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    /**
     * The marker is passed with the listener, as with the info window adapter.
     */
    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener) {
        try {
            delegate.setOnMarkerClickListener(listener, this);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setAnimationListener(AnimationListener listener) {
        try {
            delegate.setAnimationListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void startAnimation(Animation animation) {
        try {
            delegate.startAnimation(animation);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    /**
     * Only the vendor marker is removed; the options, tag and stored info window remain here.
     */
    public void remove() {
        try {
            delegate.remove();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }
}
