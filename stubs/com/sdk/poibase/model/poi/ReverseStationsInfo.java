// Stands in for the POI base SDK's reverse-geocode reply.
package com.sdk.poibase.model.poi;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class ReverseStationsInfo {
    public ArrayList<RpcPoi> result;
    @SerializedName("geofence")
    public GeoFence geoFence;
    public String countryCode;
    @SerializedName("city_id")
    public int cityId;
    public String city;
}
