/*
 * Sends Omega tracking events for the departure pin: one event per pin placement, built from a
 * DeparturePrickModel's fields, and two absorb events that share a helper and differ only in event
 * name.
 */
package com.didi.sdk.map.mapbusiness.departure.track;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.mapbusiness.departure.model.DeparturePrickModel;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

/**
 * Omega events of the departure pin: each placement, and absorbs onto recommended points.
 */
public class DepartureTrack {

    public static void traceDepartureMarkerPrick(DeparturePrickModel model) {
        HashMap<String, Object> params = new HashMap<>();
        // Each model field goes under a key of the same name; the event is sent whatever the
        // values, including zero defaults.
        params.put("method", model.method);
        params.put("if_first", model.if_first);
        params.put("lat", model.lat);
        params.put("lng", model.lng);
        params.put("type", model.type);
        OmegaSDK.trackEvent("map_departure_prick", params);
    }

    public static void trackRecommendDragAdsorb(Address address) {
        trackAdsorb("map_departure_recommend_drag_adsorb", address);
    }

    public static void trackRecommendAutoAdsorb(Address address) {
        trackAdsorb("map_departure_recommend_auto_adsorb", address);
    }

    private static void trackAdsorb(String event, Address address) {
        HashMap<String, Object> params = new HashMap<>();
        // A null address still sends the event, just with no location or name parameters.
        if (address != null) {
            params.put("lat", address.latitude);
            params.put("lng", address.longitude);
            params.put("name", address.displayName);
        }
        OmegaSDK.trackEvent(event, params);
    }
}
