/*
 * Hosts the order map inside the component's container. inflateView adds a full-size MapContainer
 * to the supplied container and returns that container as the view root. The business, destination
 * and rider overlays are each created on first request against the container's map implementation,
 * and onDestroy destroys and nulls them. showBounds and showDrivers pass straight to the
 * container.
 */
package com.didi.soda.customer.component.order.map;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.soda.customer.map.bounds.RoutePlan;
import com.didi.soda.customer.map.marker.BusinessMarker;
import com.didi.soda.customer.map.marker.DestAddressMarker;
import com.didi.soda.customer.map.marker.RiderMarker;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.widget.map.MapContainer;

public class OrderMapView extends OrderMapContract.OrderMapViewBase {

    private MapContainer mapView;
    private static final String TAG = "OrderMapView";
    private BusinessMarker markerOverlay;
    private DestAddressMarker infoOverlay;
    private RiderMarker driverOverlay;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup containView) {
        mapView = new MapContainer(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The container itself becomes this view's root; no layout of its own is inflated.
        containView.addView(mapView, layoutParams);
        return containView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.info(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.release();
        Logger2.info(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.info(TAG, "onStop");
        mapView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Overlays are destroyed before the map they were built on is cleared.
        releaseOverlays();
        mapView.clear();
        Logger2.info(TAG, "onDestroy");
    }

    /**
     * Created on first call; mapView must already exist, so this is usable only after inflateView
     * has run.
     */
    @Override
    BusinessMarker getMarkerOverlay() {
        if (markerOverlay == null) {
            markerOverlay = new BusinessMarker(getContext(), mapView.getMapImpl());
        }
        return markerOverlay;
    }

    @Override
    DestAddressMarker getInfoOverlay() {
        if (infoOverlay == null) {
            infoOverlay = new DestAddressMarker(getContext(), mapView.getMapImpl());
        }
        return infoOverlay;
    }

    @Override
    RiderMarker getDriverOverlay() {
        if (driverOverlay == null) {
            driverOverlay = new RiderMarker(getContext(), mapView.getMapImpl());
        }
        return driverOverlay;
    }

    @Override
    void showBounds(RoutePlan info) {
        mapView.moveToBounds(info);
    }

    @Override
    void showDrivers(DriverCollection drivers) {
        mapView.updateDrivers(drivers);
    }

    private void releaseOverlays() {
        if (driverOverlay != null) {
            driverOverlay.onDestroy();
            driverOverlay = null;
        }
        if (infoOverlay != null) {
            infoOverlay.onDestroy();
            infoOverlay = null;
        }
        if (markerOverlay != null) {
            markerOverlay.onDestroy();
            markerOverlay = null;
        }
    }
}
