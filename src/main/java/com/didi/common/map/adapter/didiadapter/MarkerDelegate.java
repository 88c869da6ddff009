/*
 * Adapts a marker from the underlying map library to the common marker interface. Most setters and
 * getters pass straight through to the wrapped MapMarker, after Converter turns common models such
 * as positions, icons, animations and options into library types. Listeners and adapters given in
 * common types are wrapped in anonymous library callbacks, and these report the common Marker
 * supplied by the caller rather than the library marker. The z-index and the click and drag
 * listeners are also cached here, so their getters answer without asking the library. A few
 * features throw MapNotExistApiException whatever the state.
 */
package com.didi.common.map.adapter.didiadapter;

import android.content.Context;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.map.InfoWindowAnimationManager;
import com.didi.map.outer.map.MapController;
import com.didi.map.outer.model.animation.Animation2;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MapMarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MarkerDelegate implements IMarkerDelegate {

    /**
     * Library marker being adapted; when it is null, the guarded methods skip the library call and
     * return null or false.
     */
    private MapMarker marker;

    /**
     * Controller of the map that owns the marker; it supplies the info-window animation manager
     * and the boundary points.
     */
    private MapController mapView;

    /**
     * Last listener passed to setOnMarkerClickListener, stored even when no marker is wrapped.
     */
    private Map.OnMarkerClickListener markerClickListener;

    private Map.OnMarkerDragListener markerDragListener;
    
    /**
     * Cached z-index that getZIndex reads instead of asking the library.
     */
    private int zIndex = 0;

    public MarkerDelegate(MapMarker marker, MapMarkerOptions markerOptions, MapController mapView) {
        this.mapView = mapView;
        this.marker = marker;
        // The options hold a float z-index, and the cast truncates it toward zero, so 2.7 is
        // cached as 2.
        this.zIndex = (int) markerOptions.getZIndex();
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (marker != null) {
            // The info window is closed first, and only then is the marker removed.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
            marker.remove();
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        // Returns null when no marker is wrapped, where the heat overlay adapter returns an empty
        // string.
        return marker == null ? null : marker.getId();
    }

    @Override
    public void setPosition(LatLng position) throws MapNotExistApiException {
        if (marker != null) {
            marker.setPosition(Converter.convertToDidiLatLng(position));
        }
    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {
        if (marker != null) {
            marker.setTitle(title);
        }
    }

    @Override
    public void setSnippet(String snippet) throws MapNotExistApiException {
        if (marker != null) {
            marker.setSnippet(snippet);
        }
    }

    @Override
    public void setDraggable(boolean draggable) throws MapNotExistApiException {
        if (marker != null) {
            marker.setDraggable(draggable);
        }
    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        return marker == null ? false : marker.isInfoWindowEnabled();
    }

    @Override
    public void setBubblesInfoWindow(boolean isBubbles) throws MapNotExistApiException {
        if (marker != null) {
            marker.setBubblesInfoWindow(isBubbles);
        }
    }

    @Override
    public boolean isBubblesInfoWindow() throws MapNotExistApiException {
        return marker == null ? false : marker.isBubblesInfoWindow();
    }

    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {

        if (marker != null) {
            this.marker.showInfoWindow();
        }

        // The outcome of the library call is not mapped back, so this returns null whether or not
        // a marker is wrapped.
        return null;
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return marker == null ? false : marker.isInfoWindowShown();
    }

    @Override
    public void setInfoWindowAdapter(final Map.InfoWindowAdapter adapter, final Marker marker)
            throws MapNotExistApiException {

        // All three must be present; otherwise the method returns early and any library adapter
        // set before stays in place.
        if (adapter == null || marker == null || this.marker == null) {
            return;
        }
        // Each callback ignores its MapMarker argument and queries the common adapter with the
        // Marker captured from the caller.
        this.marker.setInfoWindowAdapter(new MapController.InfoWindowAdapter() {

            @Override
            public View[] getTopInfoWindows(MapMarker mapMarker) {
                return adapter.getInfoWindow(marker, Map.InfoWindowAdapter.Position.TOP);
            }

            @Override
            public View[] getBottomInfoWindows(MapMarker mapMarker) {
                return adapter.getInfoWindow(marker, Map.InfoWindowAdapter.Position.BOTTOM);
            }

            @Override
            public View getInfoContents(MapMarker mapMarker) {
                // Contents are always requested with the TOP position.
                return adapter.getInfoContents(marker, Map.InfoWindowAdapter.Position.TOP);
            }
        });
    }

    @Override
    public void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter animationAdapter, Marker marker)
            throws MapNotExistApiException {
        if (animationAdapter == null || marker == null) {
            return;
        }

        // The animations go to the manager obtained from the controller, not to this marker; when
        // there is no manager, the call simply ends.
        InfoWindowAnimationManager animationManager = this.mapView.getInfoWindowAnimationManager();
        if (animationManager == null) {
            return;
        }

        // The appear, disappear and moving animations are each converted and set in turn, and the
        // general animation follows with its listener.
        animationManager.setAppearAnimation(Converter.convertToDidiAnimation(animationAdapter.getAppearAnimation(marker)));
        animationManager.setDisappearAnimation(Converter.convertToDidiAnimation(animationAdapter.getDisappearAnimation(marker)));
        animationManager.setMovingAnimation(Converter.convertToDidiAnimation(animationAdapter.getMovingAnimation(marker)));

        // A null listener is passed on as null; otherwise start and end events are relayed to it.
        final AnimationListener listener = animationAdapter.getAnimationListener(marker);
        animationManager.setAnimation(Converter.convertToDidiAnimation(animationAdapter.getAnimation(marker)),
                listener == null ? null : new Animation2.Listener() {

                    @Override
                    public void onAnimationStart() {
                        listener.onAnimationStart();
                    }

                    @Override
                    public void onAnimationEnd() {
                        listener.onAnimationEnd();
                    }
                });
    }

    @Override
    public void setOnInfoWindowClickListener(final Map.OnInfoWindowClickListener listener, final Marker marker)
            throws MapNotExistApiException {
        if (this.marker == null) {
            return;
        }

        if (listener == null) {
            // Passing null clears the library-side listener; the cast gives the null its listener
            // type.
            this.marker.setOnInfoWindowClickListener((MapController.OnInfoWindowClickListener) null);
        } else {
            this.marker.setOnInfoWindowClickListener(new MapController.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(MapMarker mapMarker) {
                    if (listener == null && mapMarker == null && marker == null) {
                        return;
                    }

                    // The click is reported with the common Marker captured at registration, not
                    // with the library marker argument.
                    listener.onInfoWindowClick(marker);
                }

                @Override
                public void onInfoWindowClickLocation(int x, int y, int width, int height) {
                    if (listener == null) {
                        return;
                    }
                    // Click location and size are passed on unchanged.
                    listener.onInfoWindowClickLocation(x, y, width, height);
                }
            });
        }
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return marker == null ? false : marker.isVisible();
    }

    @Override
    public void setAnchor(float x, float y) throws MapNotExistApiException {
        if (marker != null) {
            marker.setAnchor(x, y);
        }
    }

    @Override
    public void setFlat(boolean isFlat) throws MapNotExistApiException {
        // Flat markers are not available through this adapter; every call throws.
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setIcon(Context context, BitmapDescriptor icon) throws MapNotExistApiException {
        if (marker != null) {
            marker.setIcon(Converter.convertToDidiBitmapDescriptor(icon));
        }
    }

    @Override
    public void setInfoWindowAnchor(float x, float y) throws MapNotExistApiException {
        // Setting the info-window anchor is not available here; every call throws.
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setRotation(float rotation) throws MapNotExistApiException {
        if (marker != null) {
            marker.setRotation(rotation);
        }
    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {
        if (marker != null) {
            marker.setAlpha(alpha);
        }
    }

    @Override
    public void setAnimationListener(final AnimationListener listener) throws MapNotExistApiException {
        if (this.marker == null) {
            return;
        }
        this.marker.setAnimationListener(listener == null ? null : new Animation2.Listener() {

            @Override
            public void onAnimationStart() {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd() {
                listener.onAnimationEnd();
            }
        });
    }

    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
        if (marker != null) {
            // The converted animation is set first, so that startAnimation runs it.
            marker.setAnimation(Converter.convertToDidiAnimation(animation));
            marker.startAnimation();
        }
    }

    @Override
    public void setInfoWindowDodgeEnabled(boolean isDodge) throws MapNotExistApiException {
        if (marker != null) {
            marker.setInfoWindowDodgeEnabled(isDodge);
        }
    }

    @Override
    public boolean isInfoWindowDodgeEnabled() throws MapNotExistApiException {
        return marker == null ? false : marker.isInfoWindowDodgeEnabled();
    }

    /**
     * Forwarded as float. The cached zIndex field is updated here.
     */
    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        // The cache is written even when no marker is wrapped, so getZIndex still reports the last
        // value set.
        this.zIndex = zIndex;
        if (marker != null) {
            marker.setZIndex((float)zIndex);
        }
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        // The value comes from the constructor's options or the last setZIndex call, never from
        // the library marker.
        return this.zIndex;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return marker == null ? false : marker.isClickable();
    }

    @Override
    public Object getElement() {
        // Exposes the raw library marker, which may be null.
        return marker;
    }

    @Override
    public void setMarkerOptions(MarkerOptions newOptions) throws MapNotExistApiException {
        if (marker != null) {
            marker.setMarkerOptions(Converter.convertToDidiMarkerOption(newOptions));
        }
    }

    @Override
    public void setOnMarkerClickListener(final Map.OnMarkerClickListener listener, final Marker marker)
            throws MapNotExistApiException {
        // Stored before the null check, so getOnMarkerClickListener returns it even when no marker
        // is wrapped.
        this.markerClickListener = listener;
        if (this.marker == null) {
            return;
        }

        if (listener == null) {
            this.marker.setOnMarkerClickListener((MapController.OnMarkerClickListener) null);
        } else {
            this.marker.setOnMarkerClickListener(new MapController.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(MapMarker mapMarker) {
                    // The common listener's result is not consulted, and the library always
                    // receives false.
                    listener.onMarkerClick(marker);
                    return false;
                }
            });
        }
    }

    @Override
    public Map.OnMarkerClickListener getOnMarkerClickListener(Marker marker) throws MapNotExistApiException {
        // The marker argument is ignored and the cached listener is returned.
        return markerClickListener;
    }

    @Override
    public void setOnMarkerDragListener(final Map.OnMarkerDragListener listener, final Marker marker)
            throws MapNotExistApiException {
        this.markerDragListener = listener;
        if (this.marker == null) {
            return;
        }

        if (listener == null) {
            this.marker.setOnMarkerDragListener((MapController.OnMarkerDragListener) null);
        } else {
            this.marker.setOnMarkerDragListener(new MapController.OnMarkerDragListener() {

                @Override
                public void onMarkerDragStart(MapMarker mapMarker) {
                    // Each drag phase is relayed with the captured common Marker.
                    listener.onMarkerDragStart(marker);
                }

                @Override
                public void onMarkerDrag(MapMarker mapMarker) {
                    listener.onMarkerDrag(marker);
                }

                @Override
                public void onMarkerDragEnd(MapMarker mapMarker) {
                    listener.onMarkerDragEnd(marker);
                }
            });
        }
    }

    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(Marker marker) throws MapNotExistApiException {
        return markerDragListener;
    }

    @Override
    public void setFixedPointOnScreenEnabled(boolean isFixedPointOnScreen) throws MapNotExistApiException {
        if (marker != null) {
            marker.setFixedPointOnScreenEnabled(isFixedPointOnScreen);
        }
    }

    @Override
    public void setFixedX(int x) throws MapNotExistApiException {
        // Fixed screen coordinates cannot be set one axis at a time; only setFixedPointOnScreen,
        // which takes both x and y, passes them to the marker.
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setFixedY(int y) throws MapNotExistApiException {
        throw new MapNotExistApiException("not support");
    }

    @Override
    public void setFixedPointOnScreen(int x, int y) throws MapNotExistApiException {
        if (marker != null) {
            marker.setFixedPointOnScreen(x, y);
        }
    }

    @Override
    public void setInfoWindowOnTapMapHidden(boolean isOn) {
        if (marker != null) {
            marker.setInfoWindowOnTapMapHidden(isOn);
        }
    }

    @Override
    public void setInfoWindowEnabled(boolean enabled) {
        if (marker != null) {
            marker.setInfoWindowEnabled(enabled);
        }
    }

    @Override
    public List<LatLng> getBounderPoints() throws MapNotExistApiException {
        // The library gives its own LatLng points for this marker. Each non-null point is copied
        // into a common LatLng and null entries are dropped, so three points with one null give a
        // list of two. A null list from the library gives null.
        List<com.didi.map.outer.model.LatLng> points = this.mapView.getBounderPoints(this.marker);
        if (points != null) {
            List<LatLng> pointList = new ArrayList<>();
            for (com.didi.map.outer.model.LatLng point : points) {
                if (point != null) {
                    pointList.add(new LatLng(point.latitude, point.longitude));
                }
            }
            return pointList;
        }
        return null;
    }
}
