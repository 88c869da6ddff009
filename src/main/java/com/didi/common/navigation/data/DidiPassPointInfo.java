/*
 * Holds one point tied to an order, namely an order id, two int type codes and a
 * latitude/longitude pair, exposed through plain getters and setters. The setters accept any value
 * without checking it against the declared constants.
 */
package com.didi.common.navigation.data;

import com.didi.hotpatch.Hack;

public class DidiPassPointInfo {

    /**
     * The two constant groups below both use 0, 1 and 2, so a stored int alone does not show which
     * group it came from; -1 is available as an out-of-range marker.
     */
    public static final int INVALID_VALUE = -1;
    public static final int PASS_POINT_GET_ON_TYPE = 0;
    public static final int PASS_POINT_GET_OFF_TYPE = 1;
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;

    public static final int POINT_TYPE_START = 0;
    public static final int POINT_TYPE_DESTINATION = 1;
    public static final int POINT_TYPE_PASS = 2;


    private long orderId;
    private int odType;
    private int pointType;
    private double lat;
    private double lng;

    public DidiPassPointInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOdType() {
        return odType;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    @Override
    public String toString() {
        // Prints all five fields under the label PassPointInfo, for example
        // PassPointInfo{orderId=7, odType=0, pointType=2, lat=1.0, lng=2.0}.
        return "PassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
