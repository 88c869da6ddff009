/*
 * Works in two halves that the caller links. getOrderRouteRequest encodes the current order fields
 * and the last route id for the caller to send, and setOrderRouteResponse reads the bytes that
 * come back. A readable answer updates the remaining distance, the remaining time and the driver
 * position (the first route point), creates or moves the car marker, and, when the route id has
 * changed, stores it and tells the route change listener. Show, hide and the marker bitmap are
 * remembered, so a marker created later takes them. Every method runs on the calling thread, with
 * no locking.
 */
package com.didi.map.google;

import android.content.Context;

import com.didi.map.google.model.RouteResult;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.map.google.proto.RoutePersonalListener;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * The passenger's shared-ride display on a Google map: builds the order route request from the
 * order property, reads the route server's answer handed back to it (route id, shape from the
 * driver's position, length and time left) and keeps the car marker at the route's start.
 */
public class SctxPassengerDriver {
    public interface RouteChangeListener {
        void onRouteComing(LatLng driverPosition, LatLng from, LatLng to);
    }

    private final Context context;
    private final GoogleMap googleMap;
    private String orderId;
    private int orderStage;
    private int bizType;
    private LatLng from;
    private LatLng to;
    /**
     * Sent as the request's version; empty until setClientVersion is called.
     */
    private String clientVersion = "";
    /**
     * Starts at 0; sent as curRouteId so the server knows which route the client holds, and
     * compared with each answer's first route id.
     */
    private long routeId;
    private int leftDistance;
    private int leftEta;
    private LatLng driverPosition;
    private Marker carMarker;
    private BitmapDescriptor carBitmap;
    /**
     * Remembered so that a marker created after hide() starts hidden.
     */
    private boolean shown = true;
    private RouteChangeListener routeChangeListener;
    private GoogleNavLogger navLogger;

    public SctxPassengerDriver(Context context, GoogleMap googleMap, String orderId) {
        this.context = context;
        this.googleMap = googleMap;
        this.orderId = orderId;
    }

    public void setOrderProperty(String orderId, int orderStage, int bizType, LatLng from, LatLng to,
                                 LatLng departure, String country, long departureTime) {
        // Order id, stage, business type and both end points are what getOrderRouteRequest
        // encodes, so calling this changes the next request.
        this.orderId = orderId;
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.from = from;
        this.to = to;
    }

    public byte[] getOrderRouteRequest() {
        // Coordinates are narrowed to float, and the timestamp is taken at encoding, so each call
        // gives different bytes.
        PassengerOrderRouteReq.Builder builder = new PassengerOrderRouteReq.Builder().orderId(orderId)
                .orderStage(orderStage).bizType(bizType).version(clientVersion)
                .curRouteId(routeId).timestamp(System.currentTimeMillis());
        // Each end point is written only when set; a null one is left out of the message.
        if (from != null) {
            builder.pickupEndPoint(new DoublePoint.Builder().lat((float) from.latitude).lng((float) from.longitude).build());
        }
        if (to != null) {
            builder.orderEndPoint(new DoublePoint.Builder().lat((float) to.latitude).lng((float) to.longitude).build());
        }
        return builder.build().toByteArray();
    }

    public void setOrderRouteResponse(byte[] response) {
        setOrderRouteResponse(response, false);
    }

    public void setOrderRouteResponse(byte[] response, boolean isSctxRt) {
        RouteResult route = null;
        long newRouteId = 0;
        try {
            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(response);
            // The answer is used only when ret is 0 and it has at least one route id; the first id
            // and the first guidance route are read.
            if (res.getRet() == 0 && res.getRouteIdsCount() > 0) {
                newRouteId = res.getRouteIds(0);
                NaviGuideServiceApply.RouteGuidanceInfo info =
                        NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(res.getRouteEngineResPack()).getRginfo(0);
                List<LatLng> points = new java.util.ArrayList<>();
                for (Basic.DoublePoint p : info.getCoorList()) {
                    points.add(new LatLng(p.getDlat(), p.getDlng()));
                }
                // Divides the time by 60, rounding up, so 90 gives 2.
                route = new RouteResult(points, info.getDistance(), (info.getTraffictime() + 59) / 60);
            }
        } catch (Exception e) {
            // A parse failure is logged and leaves route null, so the method returns without
            // changing any state.
            log("order route answer unreadable: " + e);
        }
        if (route == null || route.getRoute() == null) {
            return;
        }
        // RouteResult holds the distance as a string, which is parsed to an int here.
        leftDistance = Integer.parseInt(route.getDistance());
        leftEta = route.getTime();
        // The first route point is taken as the driver's position.
        driverPosition = route.getPoints().get(0);
        // A marker is created only once both the map and a car bitmap exist; answers that arrive
        // before setCarMarkerBitmap update the fields but show no car.
        if (carMarker == null && carBitmap != null && googleMap != null) {
            carMarker = googleMap.addMarker(new MarkerOptions().position(driverPosition).icon(carBitmap).anchor(0.5f, 0.5f));
            // Applies an earlier hide() to the new marker.
            carMarker.setVisible(shown);
        } else if (carMarker != null) {
            carMarker.setPosition(driverPosition);
        }
        // routeId starts at 0, so the first answer with any other id notifies the listener, and an
        // answer repeating the stored id does not.
        if (newRouteId != routeId) {
            routeId = newRouteId;
            if (routeChangeListener != null) {
                // Passes the end points from the last setOrderProperty call, which may be null.
                routeChangeListener.onRouteComing(driverPosition, from, to);
            }
        }
    }

    private void log(String msg) {
        if (navLogger != null) {
            // Messages are dropped when no logger is set.
            navLogger.onLog(1, msg);
        }
    }

    public long getCurrentRouteId() {
        return routeId;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public LatLng getCurrentDriverPosition() {
        return driverPosition;
    }

    public int getLeftEta() {
        return leftEta;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carBitmap = bitmap;
        // A later bitmap only changes an existing marker; it does not create one.
        if (carMarker != null) {
            carMarker.setIcon(bitmap);
        }
    }

    public void show() {
        shown = true;
        if (carMarker != null) {
            carMarker.setVisible(true);
        }
    }

    public void hide() {
        shown = false;
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void destroy() {
        // Nulling the field lets the next answer create a new marker, provided a bitmap is still
        // set.
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    public void setRouteChangeListener(RouteChangeListener listener) {
        routeChangeListener = listener;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setPsgBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setNavLogger(GoogleNavLogger logger) {
        navLogger = logger;
    }

    public void setAttachListener(CameraChangeListener listener) {
    }

    public void setRoutePersonalListener(RoutePersonalListener listener) {
    }

    public void setTrafficDownloaderEnabled(boolean enabled) {
    }

    public void setCarAnimateDuration(int duration) {
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
    }

    public void setDebugUrls(boolean debug) {
    }

    public void zoomToNaviRoute() {
    }

    public void zoomToNaviRoute(List<LatLng> points) {
    }

    public void zoomToNaviRoute(List<LatLng> points, List<LatLng> marks) {
    }
}
