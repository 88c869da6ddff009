/*
 * Ties one recommended address to its drawn map marker and forwards taps on that marker to the
 * caller's listener, passing this wrapper. Visibility is read from the marker itself.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend.entity;

import com.didi.common.map.Map;
import com.didi.common.map.model.Marker;
import com.didi.sdk.address.address.entity.Address;

/**
 * A recommended departure point drawn on the map; a tap on it goes to the click listener.
 */
public class RecommendDepartureMarker {

    private final Address address;
    private final Marker marker;

    public RecommendDepartureMarker(Address address, Marker marker, final OnRDMarkClickListener listener) {
        this.address = address;
        this.marker = marker;
        marker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clicked) {
                if (listener != null) {
                    listener.onClick(RecommendDepartureMarker.this);
                }
                // Always reports the click as handled, whether or not a listener was given.
                return true;
            }
        });
    }

    public Address getAddress() {
        return address;
    }

    public boolean isShowMarker() {
        return marker.isVisible();
    }

    public interface OnRDMarkClickListener {
        void onClick(RecommendDepartureMarker marker);
    }
}
