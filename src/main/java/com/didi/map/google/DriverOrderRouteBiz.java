package com.didi.map.google;

import android.content.Context;

import com.didi.map.constant.UrlConstants;
import com.google.android.gms.maps.GoogleMap;

/** The driver's order route request, at the route server's order route address. */
public class DriverOrderRouteBiz extends OrderRouteBiz {
    public DriverOrderRouteBiz(Context context, GoogleMap googleMap) {
        super(context, googleMap);
    }

    @Override
    protected String getUrl() {
        return UrlConstants.ORDER_ROUTE_URL;
    }
}
