/*
 * Marks a destination point on the map with a fixed icon. Each placeMarker call builds fresh
 * options, and addToMap replaces any destination marker this object already placed. A null point
 * is ignored.
 */
package com.didi.soda.customer.map.marker;

import android.content.Context;

import com.didi.app.nova.foundation.map.IMapView;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.soda.customer.R;

/**
 * 目的地Marker
 */
public class DestAddressMarker extends AbstractMapMarker {

    public static final String TAG = "tag_dest_address_marker";

    public DestAddressMarker(Context context, IMapView mapView) {
        super(context, mapView);
    }

    @Override
    public void placeMarker(LatLng latLng) {
        if (latLng != null) {
            // Same anchor and z-index as BusinessMarker; only the icon differs.
            MarkerOptions options = (MarkerOptions) new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(context, R.drawable.common_icon_view_map_user))
                    .draggable(false)
                    .anchor(0.5f, 1)
                    .zIndex(68);
            addToMap(options);
        }
    }

    @Override
    public String getMarkerTag() {
        return TAG;
    }

    /**
     * Holds no extra state, so reset has nothing to clear.
     */
    @Override
    void resetState() {

    }
}
