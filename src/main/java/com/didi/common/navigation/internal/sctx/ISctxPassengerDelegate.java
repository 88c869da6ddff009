/*
 * Declares what a vendor supplies for the passenger's view of a shared ride. The owner sets order
 * properties, callbacks, margins and the car marker, and shows or hides the display. The route
 * exchange travels as byte arrays: getOrderRouteRequest yields one, and setOrderRouteResponse
 * takes one back. getOrderRouteParseRet, getLeftEta, getLeftDistance and getCurrentDriverPosition
 * are read afterwards. onResume and onPause are the only non-abstract methods, and both do nothing
 * by default.
 */
package com.didi.common.navigation.internal.sctx;

import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;

import java.util.List;

/** A map vendor's shared-ride passenger display, behind SctxPassenger. */
public abstract class ISctxPassengerDelegate {
    public abstract void setAttachRouteCallback(IAttachRouteCallback callback);

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    /**
     * Pairs with isAutoZoomToNaviRoute, which reads the flag back.
     */
    public abstract void setAutoZoomToNaviRoute(boolean autoZoom);

    public abstract boolean isAutoZoomToNaviRoute();

    public abstract void setCarMarkerBitmap(BitmapDescriptor bitmap);

    public abstract void setCarAnimateDuration(int duration);

    public abstract void setRouteChangeCallback(ISctxRouteChangeCallback sctxRouteChangeCallback);

    public abstract void setRoutePassPointInfoCallback(ISctxRoutePassPointInfoCallback routePassPointInfoCallback);

    /**
     * Overloaded below with two more strings, destPoi and sugDestPoi, after the same eight
     * parameters.
     */
    public abstract void setOrderProperty(String orderId, int orderStage, int tollPriceSource, LatLng eventAck, LatLng eventAckParams, LatLng eventAckSource, String eventAckDest, long eventAckCityId);

    public abstract void setOrderProperty(String orderId, int orderStage, int tollPriceSource, LatLng eventAck, LatLng eventAckParams, LatLng eventAckSource, String eventAckDest, long eventAckCityId, String destPoi, String sugDestPoi);

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShown();

    public abstract byte[] getOrderRouteRequest();

    /**
     * A second overload adds an isFromMock flag to the same byte array.
     */
    public abstract void setOrderRouteResponse(byte[] response);

    public abstract long getCurrentRouteId();

    public abstract int getOrderStage();

    public abstract LatLng getCurrentDriverPosition();

    public abstract void destroy();

    public abstract int getLeftEta();

    public abstract int getLeftDistance();

    public abstract Marker getCarMarker();

    /**
     * The no-argument form; the overloads below take explicit points, optionally with map
     * elements.
     */
    public abstract void zoomToNaviRoute();

    public abstract void setNavLogger(NavLogger logger);

    public abstract void setEraseHistoryTrack(boolean b);

    public abstract void zoomToNaviRoute(List<LatLng> latLngs, List<IMapElement> elements);

    public abstract void zoomToNaviRoute(List<LatLng> latLngs);

    public abstract void setZoomPointsElements(List<LatLng> latLngs, List<IMapElement> elements);

    public abstract void setZoomPoints(List<LatLng> latLngs);

    public abstract void setTrafficDownloaderEnabled(boolean enabled);

    public abstract void setRoutePersonalCallback(IRoutePersonalCallback iRoutePersonalCallback);

    public abstract void setClientVersion(String version);

    public abstract void setPsgBizType(int bizType);

    public abstract void setDebugUrls(boolean debug);

    public abstract void setOrderRouteResponse(byte[] response, boolean isFromMock);

    /**
     * Returns an int status for the last response set through setOrderRouteResponse.
     */
    public abstract int getOrderRouteParseRet();

    /**
     * Empty bodies, so a vendor overrides them only when it needs these lifecycle calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
