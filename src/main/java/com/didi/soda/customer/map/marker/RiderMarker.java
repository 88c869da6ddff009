/*
 * Marks a rider's position on the map with a fixed icon. placeMarker builds fresh options on each
 * call, and addToMap replaces the previous rider marker. Null points are ignored.
 */
package com.didi.soda.customer.map.marker;

import android.content.Context;

import com.didi.app.nova.foundation.map.IMapView;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.soda.customer.R;

/**
 * 骑手Marker
 */
public class RiderMarker extends AbstractMapMarker {

    public static final String TAG = "tag_rider_marker";

    public RiderMarker(Context context, IMapView mapView) {
        super(context, mapView);
    }

    @Override
    public void placeMarker(LatLng latLng) {
        if (latLng != null) {
            // The destination and business markers use anchor (0.5, 1); this marker uses (0.5,
            // 0.5).
            MarkerOptions options = (MarkerOptions) new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(context, R.drawable.common_icon_view_map_rider))
                    .draggable(false)
                    .anchor(0.5f, 0.5f)
                    .zIndex(68);
            addToMap(options);
        }
    }

    @Override
    public String getMarkerTag() {
        return TAG;
    }

    /**
     * No extra state, so reset has nothing to clear.
     */
    @Override
    void resetState() {

    }
}
