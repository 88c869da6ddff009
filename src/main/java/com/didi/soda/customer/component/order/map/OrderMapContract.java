/*
 * Defines the contract between the order-map presenter and its view. The view hands out the
 * business, rider and destination-address marker overlays and moves the camera to fit a RoutePlan.
 * It also draws a set of rider positions. The presenter decides from the order state which of
 * these calls to make.
 */
package com.didi.soda.customer.component.order.map;

import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;
import com.didi.soda.customer.map.bounds.RoutePlan;
import com.didi.soda.customer.map.marker.BusinessMarker;
import com.didi.soda.customer.map.marker.DestAddressMarker;
import com.didi.soda.customer.map.marker.RiderMarker;

interface OrderMapContract {

    abstract class OrderMapPresenterBase extends FeedBasePresenter<OrderMapViewBase> {
    }

    abstract class OrderMapViewBase extends ButterKnifeBaseView<OrderMapPresenterBase> {

        abstract BusinessMarker getMarkerOverlay();

        abstract RiderMarker getDriverOverlay();

        abstract DestAddressMarker getInfoOverlay();

        abstract void showBounds(RoutePlan info);

        abstract void showDrivers(DriverCollection drivers);
    }
}
