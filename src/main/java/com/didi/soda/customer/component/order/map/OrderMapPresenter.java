/*
 * Drives the order-tracking map from the order's status. On each map event it re-reads the order
 * detail for this order id from OrderDetailManager, and dispatchStatus chooses what to draw:
 * statuses 100–300 get shop and user markers with an expected-arrival label, 400 the user marker,
 * and 500 a waiting countdown. Status 0 and unknown statuses reset the map. Rider positions come
 * from a DriverSlidingManager that runs in statuses 400 and 500, and each update draws the riders
 * and refits the camera around user, shop and rider. The last MapBounds received is kept to pad
 * later camera fits.
 */
package com.didi.soda.customer.component.order.map;

import android.text.TextUtils;

import com.didi.app.nova.skeleton.tools.Cancelable;
import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.biz.sliding.DriverSliding;
import com.didi.soda.customer.biz.sliding.DriverSlidingManager;
import com.didi.soda.customer.component.order.map.bounds.MapBounds;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.MapEventRepo;
import com.didi.soda.customer.map.MapViewFactory;
import com.didi.soda.customer.map.timer.TimerListener;
import com.didi.soda.customer.map.infowindow.CountDownEtaInfoWindow;
import com.didi.soda.customer.map.infowindow.OneLineTextView;
import com.didi.soda.customer.map.bounds.LabelPair;
import com.didi.soda.customer.map.bounds.RoutePlan;
import com.didi.soda.customer.map.bounds.RouteNote;
import com.didi.soda.customer.map.marker.AbstractMapMarker;
import com.didi.soda.customer.rpc.ServerClock;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.order.action.cancel.OrderDetailManager;

public class OrderMapPresenter extends OrderMapContract.OrderMapPresenterBase {
    /**
     * Latest order detail, refreshed on each map event; it stays null until an event finds the
     * order, so the first onStart sees status 0 and only resets the map.
     */
    private OrderDetailInfoEntity orderDetail;

    /**
     * Zero means no order status known yet, which dispatchStatus handles as a map reset.
     */
    private int orderStatus = 0;
    private DriverSliding driverSlider;
    private String orderId;
    private LatLng shopLocation;
    private LatLng userLocation;
    /**
     * Base camera padding, 65dp converted to pixels, added to every side of the MapBounds insets
     * in fitBounds.
     */
    private int paddingPx;
    /**
     * Countdown info window, created on the first drawRoute call and reused by later calls.
     */
    private CountDownEtaInfoWindow routeOverlay;
    private static final int SLOW_INTERVAL = 10 * 1000;
    private static final int FAST_INTERVAL = 5 * 1000;
    /**
     * Insets from the most recent map event; before any event a fresh MapBounds is used, so fits
     * then rely on paddingPx plus its defaults.
     */
    private MapBounds lastInfo = new MapBounds();

    MapEventRepo.MapListener orderChangeListener = new MapEventRepo.MapListener() {
        @Override
        public void onMapEvent(MapBounds info) {
            // 更新订单状态和订单详情
            orderDetail = EventBus2.get(OrderDetailManager.class).getOrderDetail(orderId);
            // If the order is not found, status, detail-dependent drawing and lastInfo all keep
            // their previous values.
            if (orderDetail != null) {
                orderStatus = orderDetail.status;
                dispatchStatus(orderStatus, info);
                // Saved after dispatching so later rider updates refit with the newest insets.
                lastInfo = info;
            }
        }
    };


    DriverSlidingManager.Listener driverListener = new DriverSlidingManager.Listener() {
        @Override
        public void onDriversUpdated(DriverCollection driverCollection) {
            // 仅在 400/500 状态下展示骑手位置
            if (orderStatus == 500 ||
                    orderStatus == 400) {
                getLogicView().showDrivers(driverCollection);
                showNearestDriver(driverCollection);
            }
        }
    };

    /**
     * Only the first coordinate of the first driver is used. A latitude or longitude of 0 (no
     * position) is skipped. Otherwise the camera fits user, shop and rider together.
     */
    private void showNearestDriver(DriverCollection driverCollection) {
        if (driverCollection != null && driverCollection.size() > 0 &&
                driverCollection.get(0) != null &&
                driverCollection.get(0).getVectorCoordinateList() != null &&
                driverCollection.get(0).getVectorCoordinateList().size() > 0) {
            VectorCoordinate c = driverCollection.get(0).getVectorCoordinateList().get(0);
            double lat = c.getLat();
            double lng = c.getLng();
            // User and shop may still be null here; fitBounds drops null points, so the rider
            // alone can decide the camera.
            if (lat != 0 && lng != 0 && lastInfo != null) {
                fitBounds(lastInfo, getUserLatLng(), getShopLatLng(), new LatLng(lat, lng));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initArguments();
        initDriverSliding();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus2.get(MapEventRepo.class)
                .addListener(orderChangeListener);
        // Redraws from the cached status on every start, because onStop reset the map and the map
        // listener was not attached while stopped.
        dispatchStatus(orderStatus, lastInfo);
        if (orderStatus == 500
                || orderStatus == 400) {
            driverSlider.start(orderDetail);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops and overlays are cleared before the map listener is removed, leaving
        // nothing drawn while the page is stopped.
        driverSlider.stop();
        resetMap();
        EventBus2.get(MapEventRepo.class)
                .removeListener(orderChangeListener);
    }

    private void initDriverSliding() {
        // Polling period in milliseconds: 5 000 when AppContextHolder.isEnabled() returns true,
        // otherwise 10 000.
        int interval = AppContextHolder
                .isEnabled() ? FAST_INTERVAL : SLOW_INTERVAL;
        driverSlider = new DriverSlidingManager(interval);
        driverSlider.addListener(driverListener);
        // The scope's live handler runs this cancel to detach the rider listener and stop polling,
        // independent of onStop.
        getScopeContext().getLiveHandler().bind(new Cancelable() {
            @Override
            public void cancel() {
                driverSlider.removeListener(driverListener);
                driverSlider.stop();
            }
        });
    }

    // 初始页面参数
    private void initArguments() {

        // Falls back to an empty id when the bundle has no "orderid" entry.
        orderId = getScopeContext().getBundle().getString("orderid", "");
        paddingPx = DisplayUtils.dip2px(getLogicView().getContext(), 65.0F);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (routeOverlay != null) {
            routeOverlay.stop(false);
        }
    }

    /**
     * Shows the user-late label in the destination marker's info window, replacing any countdown
     * shown there.
     */
    private void showLateMarker() {
        String late = getContext().getResources()
                .getString(R.string.customer_order_user_late);
        OneLineTextView tv = MapViewFactory.createLabelView(getLogicView().getContext(), new LabelPair(late, ""));
        getLogicView().getInfoOverlay().showCustomInfoWindow(tv);
    }

    /**
     * Builds the countdown once; later calls stop the running one first and reconfigure it with
     * the new total and remaining seconds. Each tick re-shows the marker's info window so the
     * countdown is redrawn, and on finish the window switches to the late label.
     */
    private void drawRoute(final AbstractMapMarker marker, RouteNote note, int totalSeconds, int secondsRemaining) {
        if (routeOverlay == null) {
            routeOverlay = MapViewFactory.createInfoWindowView(getLogicView().getContext(), note);
        } else {
            routeOverlay.stop(true);
        }
        routeOverlay.configure(totalSeconds, secondsRemaining, 1, new TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (marker != null) {
                    marker.showInfoWindow();
                }
            }

            @Override
            public void onFinish() {
                showLateMarker();
            }
        });
        routeOverlay.start();
        marker.showCustomInfoWindow(routeOverlay);
    }

    // 订单状态分发显示地图
    private void dispatchStatus(int status, MapBounds info) {
        // Statuses 400 and 500 start rider polling; 600 and every unlisted status stop it and
        // reset the map the same way.
        switch (status) {
            case 0:
                resetMap();
                break;
            case 100:
            case 200:
            case 300:
                showInProgress(info);
                break;
            case 400:
                showRiderArrived(info);
                driverSlider.start(orderDetail);
                break;
            case 500:
                showRiderWaiting(info);
                driverSlider.start(orderDetail);
                break;
            case 600:
                driverSlider.stop();
                getLogicView().showDrivers((DriverCollection) null);
                resetMap();
                break;
            default:
                driverSlider.stop();
                getLogicView().showDrivers((DriverCollection) null);
                resetMap();
                break;
        }
    }

    /**
     * Fits with a fresh MapBounds rather than lastInfo, so a reset ignores the latest screen
     * insets.
     */
    private void resetMap() {
        if (routeOverlay != null) {
            routeOverlay.stop(false);
        }
        getLogicView().getMarkerOverlay().remove();
        getLogicView().getInfoOverlay().remove();
        fitBounds(new MapBounds(), getShopLatLng(), getUserLatLng());
    }


    /**
     * The expected-arrival label is shown only when the order carries a non-empty
     * expectArrivalTime; otherwise the user marker has no label.
     */
    private void showInProgress(MapBounds info) {
        getLogicView().getMarkerOverlay().placeMarker(getShopLatLng());
        getLogicView().getInfoOverlay().placeMarker(getUserLatLng());
        String expectArrivalTime = "";
        if (orderDetail != null && orderDetail.deliveryInfo != null &&
                orderDetail.deliveryInfo.expectArrivalTime != null) {
            expectArrivalTime = orderDetail.deliveryInfo.expectArrivalTime;
        }
        if (!TextUtils.isEmpty(expectArrivalTime)) {
            OneLineTextView tv = MapViewFactory.createLabelView(getLogicView().getContext(),
                    new LabelPair(getContext()
                            .getResources()
                            .getString(R.string.customer_order_rider_expect_arrive_time), expectArrivalTime)
            );
            getLogicView().getInfoOverlay().showCustomInfoWindow(tv);
        }
        fitBounds(info, getShopLatLng(), getUserLatLng());
    }

    /**
     * No camera fit here; in this status the camera is refit by showNearestDriver on each rider
     * update.
     */
    private void showRiderArrived(MapBounds info) {
        getLogicView().getMarkerOverlay().remove();
        getLogicView().getInfoOverlay().placeMarker(getUserLatLng());
        String expectArrivalTime = "";
        if (orderDetail != null && orderDetail.deliveryInfo != null &&
                orderDetail.deliveryInfo.expectArrivalTime != null) {
            expectArrivalTime = orderDetail.deliveryInfo.expectArrivalTime;
        }
        if (!TextUtils.isEmpty(expectArrivalTime)) {
            OneLineTextView tv = MapViewFactory.createLabelView(getLogicView().getContext(),
                    new LabelPair(getContext()
                            .getResources()
                            .getString(R.string.customer_order_rider_expect_arrive_time), expectArrivalTime)
            );
            getLogicView().getInfoOverlay().showCustomInfoWindow(tv);
        }
    }

    // 骑手等待取餐
    private void showRiderWaiting(MapBounds info) {
        getLogicView().getMarkerOverlay().remove();
        getLogicView().getInfoOverlay().placeMarker(getUserLatLng());
        RouteNote note = new RouteNote();
        if (orderDetail != null && orderDetail.deliveryInfo != null) {
            int remaining = (int) (orderDetail.deliveryInfo.riderLatestLeaveTime - ServerClock.currentTimeAtSeconds());
            int total = orderDetail.deliveryInfo.riderWaitTime;
            if (total > 0 && remaining > 0) {
                note.setTitle(getContext().getResources()
                        .getString(R.string.customer_order_rider_wait_for_take));
                drawRoute(getLogicView().getInfoOverlay(), note, total, remaining);
            } else if (remaining <= 0) {
                showLateMarker();
            }
        }
    }

    /**
     * Adds paddingPx to each side of info, e.g. paddingPx 195 and info.top 300 give a top of 495.
     * Null points are dropped; if none remain the device's current location is used, and if that
     * is also null the camera is not moved. info must not be null.
     */
    private void fitBounds(MapBounds info, LatLng... filters) {
        RoutePlan routePlan = new RoutePlan();
        RoutePlan.Padding padding = new RoutePlan.Padding(paddingPx);
        padding.top += info.top;
        padding.left += info.left;
        padding.right += info.right;
        padding.bottom += info.bottom;
        routePlan.padding = padding;
        routePlan.bounds = new RoutePlan.Bounds(padding.top, padding.bottom, padding.left, padding.right);
        for (LatLng filter : filters) {
            if (filter != null) {
                routePlan.points.add(filter);
            }
        }
        if (routePlan.points.size() == 0) { // 没点
            LatLng latLng = LocationUtil.getCurrentLatLng();
            if (latLng != null) {
                routePlan.points.add(latLng);
            }
        }
        if (routePlan.points.size() > 0) {
            getLogicView().showBounds(routePlan);
        }
    }

    /**
     * Cached after the first valid value and never refreshed; a latitude or longitude of exactly 0
     * counts as missing, so this returns null until the detail carries a position.
     */
    private LatLng getShopLatLng() {
        if (shopLocation == null && orderDetail != null && orderDetail.shopInfo != null &&
                orderDetail.shopInfo.lat != 0d && orderDetail.shopInfo.lng != 0d) {
            shopLocation = new LatLng(orderDetail.shopInfo.lat, orderDetail.shopInfo.lng);
        }
        return shopLocation;
    }

    /**
     * Same caching rule as the shop position, using the address POI coordinates.
     */
    private LatLng getUserLatLng() {
        if (userLocation == null && orderDetail != null && orderDetail.addressInfo != null &&
                orderDetail.addressInfo.poiLat != 0d && orderDetail.addressInfo.poiLng != 0d) {
            userLocation = new LatLng(orderDetail.addressInfo.poiLat, orderDetail.addressInfo.poiLng);
        }
        return userLocation;
    }
}
