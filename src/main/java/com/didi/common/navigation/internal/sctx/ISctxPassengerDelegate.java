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
public interface ISctxPassengerDelegate {
    void setAttachRouteCallback(IAttachRouteCallback callback);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setAutoZoomToNaviRoute(boolean autoZoom);

    boolean isAutoZoomToNaviRoute();

    void setCarMarkerBitmap(BitmapDescriptor bitmap);

    void setCarAnimateDuration(int duration);

    void setRouteChangeCallback(ISctxRouteChangeCallback sctxRouteChangeCallback);

    void setRoutePassPointInfoCallback(ISctxRoutePassPointInfoCallback routePassPointInfoCallback);

    void setOrderProperty(String orderId, int orderStage, int tollPriceSource, LatLng eventAck, LatLng eventAckParams, LatLng eventAckSource, String eventAckDest, long eventAckCityId);

    void setOrderProperty(String orderId, int orderStage, int tollPriceSource, LatLng eventAck, LatLng eventAckParams, LatLng eventAckSource, String eventAckDest, long eventAckCityId, String destPoi, String sugDestPoi);

    void show();

    void hide();

    boolean isShown();

    byte[] getOrderRouteRequest();

    void setOrderRouteResponse(byte[] response);

    long getCurrentRouteId();

    int getOrderStage();

    LatLng getCurrentDriverPosition();

    void destroy();

    int getLeftEta();

    int getLeftDistance();

    Marker getCarMarker();

    void zoomToNaviRoute();

    void setNavLogger(NavLogger logger);

    void setEraseHistoryTrack(boolean b);

    void zoomToNaviRoute(List<LatLng> latLngs, List<IMapElement> elements);

    void zoomToNaviRoute(List<LatLng> latLngs);

    void setZoomPointsElements(List<LatLng> latLngs, List<IMapElement> elements);

    void setZoomPoints(List<LatLng> latLngs);

    void setTrafficDownloaderEnabled(boolean enabled);

    void setRoutePersonalCallback(IRoutePersonalCallback iRoutePersonalCallback);

    void setClientVersion(String version);

    void setPsgBizType(int bizType);

    void setDebugUrls(boolean debug);

    void setOrderRouteResponse(byte[] response, boolean isFromMock);

    int getOrderRouteParseRet();

    void onResume();

    void onPause();
}
