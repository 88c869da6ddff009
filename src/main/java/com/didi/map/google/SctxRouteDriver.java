/*
 * Two paths share the class. start, once the properties and the start and end points are set,
 * sends one driver order route request through DriverOrderRouteBiz and hands the answer to the
 * search listener on the main thread. onLocationChanged moves the location marker on each fix. The
 * started flag gates the answer, so calling stop before the answer arrives drops it. Setters must
 * be called before start to affect the request, because start reads them once.
 */
package com.didi.map.google;

import android.content.Context;

import com.didi.map.google.model.DriverNavType;
import com.didi.map.google.model.GoogleDriverProperty;
import com.didi.map.google.model.GoogleGpsLocation;
import com.didi.map.google.model.RouteResult;
import com.didi.map.google.model.SctxRoute;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The driver's shared-ride display on a Google map: on start it asks the route server for the
 * order route from the start to the destination (when set to fetch it) and reports it to the
 * search listener; the location marker follows the driver's fixes.
 */
public class SctxRouteDriver {
    private final Context context;
    private final GoogleMap googleMap;
    private GoogleDriverProperty driverProperty;
    /**
     * Set by setDriverConfig; while it is false, start only marks the driver as started.
     */
    private boolean autoFetchOrderRoute;
    private GoogleGpsLocation start;
    private LatLng destination;
    private String clientVersion = "";
    /**
     * Read when the answer arrives, so calling stop() before then drops the result.
     */
    private boolean started;
    /**
     * Applied to the marker again on every fix.
     */
    private boolean markerVisible = true;
    private SctxSearchRouteListener searchRouteListener;
    private BitmapDescriptor locationBitmap;
    /**
     * Rebuilt on each fix with the current bitmap, so getCarMarkerOptions reflects the last fix.
     */
    private MarkerOptions carMarkerOptions;
    private Marker carMarker;

    public SctxRouteDriver(Context context, GoogleMap googleMap) {
        this.context = context;
        this.googleMap = googleMap;
    }

    public void setDriverProperty(GoogleDriverProperty property) {
        driverProperty = property;
    }

    public void setDriverConfig(boolean isAutoFetchOrderRoute, DriverNavType type) {
        autoFetchOrderRoute = isAutoFetchOrderRoute;
    }

    public void setStartDestinationPosition(GoogleGpsLocation start, LatLng destination) {
        this.start = start;
        this.destination = destination;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setSearchRouteCallback(SctxSearchRouteListener listener) {
        searchRouteListener = listener;
    }

    public void start(String orderId, int bizType, int timeCompensation) {
        // Set before the checks, so a start without fetching still counts as started.
        started = true;
        // Nothing is sent when fetching is off or either end is missing.
        if (!autoFetchOrderRoute || start == null || destination == null) {
            return;
        }
        // Coordinates are narrowed to float and the direction is truncated to int, so 92.7° is
        // sent as 92.
        DriverOrderRouteReq.Builder builder = new DriverOrderRouteReq.Builder().orderId(orderId).bizType(bizType)
                .startPoint(new DoublePoint.Builder().lat((float) start.latitude).lng((float) start.longitude).build())
                .endPoint(new DoublePoint.Builder().lat((float) destination.latitude).lng((float) destination.longitude).build())
                .startPointDirection((int) start.direction).startPointAccuracy(start.accuracy)
                .version(clientVersion).timestamp(System.currentTimeMillis());
        if (driverProperty != null) {
            // Ticket and phone number are added only when a driver property was set.
            builder.ticket(driverProperty.driverTicket).phoneNum(driverProperty.driverPhoneNumber);
        }
        new DriverOrderRouteBiz(context, googleMap).requestOrderRoute(builder.build(), new OrderRouteCallback() {
            @Override
            public void onBeginToSearch() {
                // Runs synchronously inside requestOrderRoute, on the thread that called start.
                if (searchRouteListener != null) {
                    searchRouteListener.onBeginToSearch();
                }
            }

            @Override
            public void onFinishToSearch(RouteResult result, String routeType) {
                // Runs on the main thread; a failed request (null) is not passed on, so the
                // listener sees only the begin call.
                if (started && searchRouteListener != null && result != null) {
                    // The distance string is parsed to an int for SctxRoute, and routeType is
                    // passed through.
                    searchRouteListener.onFinishToSearch(new SctxRoute(result.getPoints(),
                            Integer.parseInt(result.getDistance()), result.getTime()), routeType);
                }
            }
        });
    }

    public void stop() {
        // Only clears the flag; a request already sent still completes, but its answer is dropped.
        started = false;
    }

    public boolean isSctxStarted() {
        return started;
    }

    public void onLocationChanged(GoogleGpsLocation location, int engineType, String token) {
        // A null fix is ignored.
        if (location == null) {
            return;
        }
        LatLng position = new LatLng(location.latitude, location.longitude);
        carMarkerOptions = new MarkerOptions().position(position).icon(locationBitmap).anchor(0.5f, 0.5f);
        // The marker is created on the first fix once a map exists; later fixes move it.
        if (carMarker == null && googleMap != null) {
            carMarker = googleMap.addMarker(carMarkerOptions);
        } else if (carMarker != null) {
            carMarker.setPosition(position);
        }
        if (carMarker != null) {
            // The fix's direction becomes the marker's rotation, and visibility is set from
            // markerVisible each time.
            carMarker.setRotation(location.direction);
            carMarker.setVisible(markerVisible);
        }
    }

    public void setLocationMarkerBitmap(BitmapDescriptor bitmap) {
        locationBitmap = bitmap;
        if (carMarker != null) {
            // Changes an existing marker; before the first fix, the bitmap is used when the marker
            // is created.
            carMarker.setIcon(bitmap);
        }
    }

    public void setMarkerOverlayVisible(boolean visible) {
        markerVisible = visible;
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public MarkerOptions getCarMarkerOptions() {
        return carMarkerOptions;
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
    }

    public void zoomToNaviRoute(List<LatLng> points) {
    }
}
