package com.didi.map.google;

import android.content.Context;

import com.didi.map.constant.HostConstant;
import com.google.android.gms.maps.GoogleMap;

/** The passenger's order route request, at the route server's passenger route address. */
public class PassengerOrderRouteBiz extends OrderRouteBiz {
    public static final String PASSENGER_ROUTE_PATH = "/map/route/passenger";
    public PassengerOrderRouteBiz(Context context, GoogleMap googleMap, String phoneNumber) {
        super(context, googleMap);
    }

    @Override
    protected String getUrl() {
        return HostConstant.getROUTE_SERVER() + PASSENGER_ROUTE_PATH;
    }
}
