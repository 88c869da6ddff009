/*
 * Holds the inputs of a recommended departure point request as public mutable fields.
 * RecommenModel.buildParams reads them and renames most of them into request keys: for example,
 * area becomes cityid, userLng becomes plng and departureLng becomes from_lng.
 */
package com.didi.sdk.map.mapbusiness.recommendpoi;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

public class RecommendParam implements Serializable{

    public int    productid;
    /**
     * Starts as true, so a new instance asks as a passenger until a caller clears it.
     */
    public boolean isPassenger = true;
    public String token;
    public int    area;
    public String mapType;
    public double userLng;
    public double userLat;
    public double departureLng;
    public double departureLat;
    public long   departureTime;
    public int    qType;
    public String phoneNum;
    public String passengerId;
    public String deviceId;

    public RecommendParam() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only holds a reference to
        // Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "RecommendParam{" +
                "productid=" + productid +
                ", isPassenger=" + isPassenger +
                ", token='" + token + '\'' +
                ", area=" + area +
                ", mapType='" + mapType + '\'' +
                ", userLng=" + userLng +
                ", userLat=" + userLat +
                ", departureLng=" + departureLng +
                ", departureLat=" + departureLat +
                ", departureTime=" + departureTime +
                ", qType=" + qType +
                ", phoneNum='" + phoneNum + '\'' +
                ", passengerId='" + passengerId + '\'' +
                '}';
    }
}
