package com.didi.sdk.map.mapbusiness.reverselocation;

import java.io.Serializable;

/**
 * Request fields for a reverse-geocoding query. ReverseModel copies them into request parameters
 * under the server's names.
 */
public class ReverseParam implements Serializable {

    public int productid;
    public boolean isPassenger = true;
    public String mapType;
    public double reverseLng;
    public double reverseLat;
    public double userLng;
    public double userLat;
    public boolean isHistory;
    public boolean isFilterRecom;
    public boolean isFence;
    public String phoneNum;
    public String passengerId;
    public int strategy;
    public String mapSdkType;
    public float accuracy;
    public String provider;
    public String maplevel;
}
