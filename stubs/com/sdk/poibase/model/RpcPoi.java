// Stands in for the POI base SDK's POI entry of a reverse-geocode reply.
package com.sdk.poibase.model;

public class RpcPoi {
    public int[] geofence;
    public RpcPoiBaseInfo base_info;
}
