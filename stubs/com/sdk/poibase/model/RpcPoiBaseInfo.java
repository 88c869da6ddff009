// Stands in for the POI base SDK's base fields of a POI entry.
package com.sdk.poibase.model;

public class RpcPoiBaseInfo {
    public String poi_id;
    public String displayname;
    public String address;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
}
