// Stands in for the POI base SDK's reverse-geocode request.
package com.sdk.poibase.model.poi;

public class PoiInfoParam {
    public int productid;
    public boolean isPassenger;
    public boolean isFence;
    public String acckey;
    public double reverseLat;
    public double reverseLng;
    public double userLat;
    public double userLng;
    public String coordinateType;
    public String mapSdkType;
    public String requsterType;
}
