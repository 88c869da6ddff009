/*
 * Hosts a map whose objects exist only after the map service reports ready. initMap hands a
 * listener to the MapPresenter service, and its onMapReady sets up map, mapView, slidingManager
 * and clearTask. start, release, clear, moveToBounds, updateDrivers and getMapImpl all read these
 * fields, so they rely on onMapReady having fired first. While the clear task is registered, any
 * sender of the clear action on ActionBus wipes the map; clear stops the presenter, empties the
 * view and the sliding layer, and takes the task off the bus.
 */
package com.didi.soda.customer.widget.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.didi.app.nova.foundation.map.MapViewImpl;
import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.hotpatch.Hack;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.soda.customer.biz.sliding.manager.SlidingManager;
import com.didi.soda.customer.map.bounds.RoutePlan;
import com.didi.soda.customer.util.ActionBus;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.b.MapListener;
import com.didi.soda.onesdk.layer.serviceinterface.b.MapPresenter;

public class MapContainer extends RelativeLayout {

    private static final String CLEAR_ACTION = "action_soda_map_clear";
    private static final int ANIMATION_DURATION = 250;

    private MapViewImpl mapView;
    private Map map;
    private SlidingManager slidingManager;
    private ActionBus.ActionTask clearTask;

    public MapContainer(Context context) {
        super(context);
        initMap();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMap();
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMap();
    }

    private void initMap() {
        ServiceLayer.getService(MapPresenter.class).setListener(new MapListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onMapReady(Map mapView) {
                // The parameter named mapView is the Map; the MapViewImpl field must be reached
                // through MapContainer.this.
                map = mapView;

                MapContainer.this.mapView = new MapViewImpl(getContext(), map);
                MapContainer.this.mapView.setAllGesturesEnable(true);
                // All gestures are turned on first and then rotation and tilt are turned off, so
                // those two stay off while the rest stay on.
                MapContainer.this.mapView.setRotateGesturesEnabled(false);
                MapContainer.this.mapView.setTiltEnabled(false);
                MapContainer.this.mapView.showTrafficRoute();

                // Here mapView is the Map parameter, not the MapViewImpl field.
                slidingManager = new SlidingManager(mapView);

                // The container's clear task stays on the bus until clear() takes it off.
                ActionBus.register(clearTask = new ActionBus.ActionTask(CLEAR_ACTION) {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void run() {
                        // Reads the map field when the task runs, not when it is registered.
                        map.clear();
                    }
                });
            }
        });
    }

    public void release() {
        ServiceLayer.getService(MapPresenter.class).start();
        slidingManager.release();
    }

    public void start() {
        slidingManager.start();
    }

    public void clear() {
        ServiceLayer.getService(MapPresenter.class).stop();
        mapView.clearElements();
        slidingManager.clear();
        // After this, the clear action no longer reaches this map until a new onMapReady registers
        // a task again.
        ActionBus.unregister(clearTask);
    }

    public void moveToBounds(RoutePlan plan) {
        // Bounds go in as left, right, top, bottom, while the padding below goes in as left, top,
        // right, bottom; keep each order when editing.
        CameraUpdate camera = CameraUpdateFactory.newLatLngBoundsRect(plan.points, plan.bounds.left, plan.bounds.right, plan.bounds.top, plan.bounds.bottom);
        map.setPadding(plan.padding.left, plan.padding.top, plan.padding.right, plan.padding.bottom);

        // Animates over 250 ms with no completion callback.
        mapView.animateCamera(camera, ANIMATION_DURATION, null);
    }

    public void updateDrivers(DriverCollection collection) {
        slidingManager.updateDrivers(collection);
    }

    public MapViewImpl getMapImpl() {
        return mapView;
    }
}
