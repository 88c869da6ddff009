/*
 * Wraps one map marker that is added to an IMapView under a tag the subclass supplies, and tracks
 * whether it is on the map. Subclasses build MarkerOptions in placeMarker and pass them to
 * addToMap, which first removes any marker this object already added. remove deletes the element
 * by tag, calls reset so the subclass can clear its state, and drops the marker. Position,
 * visibility, icon and info window calls act only while a marker exists and do nothing otherwise.
 */
package com.didi.soda.customer.map.marker;

import android.content.Context;
import android.view.View;

import com.didi.app.nova.foundation.map.BaseMarker;
import com.didi.app.nova.foundation.map.IMapView;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

public abstract class AbstractMapMarker extends BaseMarker {

    protected Marker marker;

    /**
     * True from addToMap until remove; guards remove and setIcon.
     */
    private boolean added = false;

    protected Context context;

    protected IMapView mapView;

    public AbstractMapMarker(Context context, IMapView mapView) {
        super(mapView);
        this.context = context;
        this.mapView = mapView;
    }

    /**
     * Leaves context null, so subclasses that build icons from resources need the other
     * constructor.
     */
    public AbstractMapMarker(IMapView mapView) {
        super(mapView);
        this.mapView = mapView;
    }

    @Override
    public void onCreate() {

    }

    public abstract void placeMarker(LatLng latLng);

    /**
     * Does nothing here; BusinessMarker overrides it to load an icon from a URL.
     */
    public void setTitle(String icnoUrl) {

    }

    @Override
    public void remove() {
        if (added) {
            mapView.removeElement(getMarkerTag());
            reset();
            marker = null;
            added = false;
        }
    }

    protected void addToMap(MarkerOptions options) {
        // Removing first means a repeated placeMarker replaces the marker instead of adding a
        // second one under the same tag.
        if (added) {
            remove();
        }
        added = true;
        marker = mapView.addMarker(getMarkerTag(), options);
    }

    public void setPosition(LatLng position) {
        if (null != marker) {
            marker.setPosition(position);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (null != marker) {
            marker.setVisible(visible);
        }
    }

    public void showInfoWindow() {
        if (null != marker) {
            marker.showInfoWindow();
        }
    }

    /**
     * 添加一个自定义的infoWindow （div）
     *
     * @param view 自定义的infoWindow 视图
     */
    public boolean showCustomInfoWindow(final View view) {
        if (null == marker) {
            return false;
        }
        // The adapter returns the given view as the whole info window and supplies no contents
        // view. With no marker the method returns false and shows nothing.
        Map.InfoWindowAdapter infoWindowAdapter = new Map.InfoWindowAdapter() {
            @Override
            public View[] getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position position) {
                return new View[]{view};
            }

            @Override
            public View getInfoContents(Marker marker, Map.InfoWindowAdapter.Position position) {
                return null;
            }
        };
        marker.setInfoWindowAdapter(infoWindowAdapter);
        marker.showInfoWindow();
        return true;
    }

    public void hideInfoWindow() {
        if (null != marker) {
            marker.hideInfoWindow();
        }
    }

    protected void setIcon(Context mContext, BitmapDescriptor resId) {
        if (null != marker && added) {
            marker.setIcon(mContext, resId);
        }
    }

    /**
     * @return Marker是否可见
     */
    @Override
    public boolean isVisible() {
        return marker == null ? false : marker.isVisible();
    }

    public boolean isAdded() {
        return added;
    }

    public abstract String getMarkerTag();

    public AbstractMapMarker reset() {
        resetState();
        return this;
    }

    /**
     * Package-private, so every subclass must live in this package; remove reaches it through
     * reset.
     */
    abstract void resetState();
}
