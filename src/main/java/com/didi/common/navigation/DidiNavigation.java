package com.didi.common.navigation;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.callback.navi.ISearchRouteCallback;
import com.didi.common.navigation.data.DriverOrderRouteReqParam;
import com.didi.common.navigation.data.PassengerOrderRouteReqParam;

/** The navigation a shared-ride driver display pauses for and resumes after. */
public class DidiNavigation {

    /** A route search from start to destination; an order route (isSctx) for the driver or passenger. */
    public static class RouteSearchOptions {
        public LatLng start;
        public LatLng destination;
        public float direction;
        public boolean isSctx;
        public boolean isDriverReq;
        public DriverOrderRouteReqParam driverReqParam;
        public PassengerOrderRouteReqParam passengerReqParam;
        public String token;
        public String phoneNumber;
        public int lineColor;
        public float lineWidth;
        public ISearchRouteCallback callback;
    }

    /** A further route search between two points, outside the current navigation. */
    public static class ExtraRouteSearchOptions {
        public LatLng from;
        public LatLng to;
        public boolean isSctx;
        public boolean isDriverReq;
        public DriverOrderRouteReqParam driverReqParam;
        public PassengerOrderRouteReqParam passengerReqParam;
        public String token;
        public String phoneNumber;
    }
}
