/*
 * Declares the map operations callers use: reaching the MapView, adding markers under an id,
 * choosing vendor, center and style, and forwarding resume and pause.
 */
package com.didi.soda.customer.map;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

public interface MapController {

    MapView getMapView();

    Marker addMarker(final String id, MarkerOptions options);

    void setMapVendor(MapVendor mapVendor);

    void setCenter(final LatLng latLng);

    void setStyle(String value);

    void onResume();

    void onPause();
}
