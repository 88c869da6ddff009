/*
 * Wraps a vendor-specific ISctxPassengerDelegate built by SctxDelegateFactory and passes each call
 * on to it, so callers keep one object while the map vendor changes underneath. The constructor
 * builds the delegate for the given map and key. It then registers a listener that rebuilds the
 * delegate with the same key whenever the map reports a vendor change. Each public method checks
 * the delegate for null first, because a failed creation leaves it null; setters then do nothing
 * and getters return a fixed default. destroy() unregisters the listener before tearing down the
 * delegate.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;
import com.didi.common.navigation.internal.sctx.ISctxPassengerDelegate;
import com.didi.hotpatch.Hack;

import java.util.List;

public class SctxPassenger {
    /**
     * Current delegate; replaced on each vendor change and null whenever the factory threw, which
     * is why every use is guarded by a null check.
     */
    protected ISctxPassengerDelegate mSctxPassenger;
    /**
     * Kept in a field so destroy() can remove exactly the listener that the constructor added.
     */
    private Map.OnMapVendorChangeListener vendorChangeListener;
    private Map map;

    public SctxPassenger(Context context, Map map, final String key) {
        this.map = map;
        // Built right away so the wrapper works as soon as it is constructed; if the factory
        // throws, mSctxPassenger stays null and every call becomes a no-op or returns its default.
        createDelegate(context, this.map, key);

        // 地图厂商切换后重新创建代理
        vendorChangeListener = new Map.OnMapVendorChangeListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onMapVendorChange(MapVendor vendor) {
                // Reuses the key captured from the constructor and reads the context back from the
                // stored map. The new delegate simply replaces the field, and settings or
                // callbacks given to the previous delegate are not sent again by this class.
                createDelegate(SctxPassenger.this.map.getContext(), SctxPassenger.this.map, key);
            }
        };
        this.map.addOnMapVendorChangeListener(vendorChangeListener);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Any Exception from the factory is caught and turned into a null delegate instead of being
     * thrown, so neither construction nor a vendor switch fails from here.
     */
    private void createDelegate(Context context, Map map, String key) {
        try {
            mSctxPassenger = SctxDelegateFactory.create(context, map, key);
        } catch (Exception e) {
            // The field is cleared on failure so that a rebuild failing after a vendor change does
            // not leave the old vendor's delegate in use.
            mSctxPassenger = null;
        }
    }

    /**
     * 设置路线吸附回调
     */
    public void setAttachRouteCallback(IAttachRouteCallback callback) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setAttachRouteCallback(callback);
        }
    }

    /**
     * @param left 左边距
     * @param top 上边距
     * @param right 右边距
     * @param bottom 底边距
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    /**
     * 自动移图到导航路线
     * @param autoZoom 是否自动移图
     */
    public void setAutoZoomToNaviRoute(boolean autoZoom) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setAutoZoomToNaviRoute(autoZoom);
        }
    }

    public boolean isAutoZoomToNaviRoute() {
        // Without a delegate this getter reports true, while isShown reports false in the same
        // case.
        boolean result = true;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.isAutoZoomToNaviRoute();
        }
        return result;
    }

    /**
     * 设置小车图标
     * @param bitmap 小车图标
     */
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setCarMarkerBitmap(bitmap);
        }
    }

    /**
     *  设置小车动画时间
     *  @param duration 小车动画时间
     */
    public void setCarAnimateDuration(int duration) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setCarAnimateDuration(duration);
        }
    }

    /**
     *  设置形态化路线变更回调函数
     *  @param sctxRouteChangeCallback 路线变更回调
     */
    public void setRouteChangeCallback(ISctxRouteChangeCallback sctxRouteChangeCallback) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setRouteChangeCallback(sctxRouteChangeCallback);
        }
    }

    /**
     *  订单途径点信息回传
     *  @param routePassPointInfoCallback 订单途径点信息回传
     */
    public void setRoutePassPointInfoCallback(ISctxRoutePassPointInfoCallback routePassPointInfoCallback) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setRoutePassPointInfoCallback(routePassPointInfoCallback);
        }
    }

    /**
     * 设置送驾导航基本信息
     * @param orderId 订单ID
     * @param orderStage 订单状态
     */
    public void setOrderProperty(String orderId,
                                 int orderStage,
                                 int tollPriceSource,
                                 LatLng eventAck,
                                 LatLng eventAckParams,
                                 LatLng eventAckSource,
                                 String eventAckDest,
                                 long eventAckCityId){
        if (mSctxPassenger != null) {
            // This overload sends the eight order values as given; the ten-argument overload below
            // also passes destPoi and sugDestPoi to the delegate.
            mSctxPassenger.setOrderProperty(orderId, orderStage, tollPriceSource, eventAck, eventAckParams, eventAckSource, eventAckDest, eventAckCityId);
        }
    }

    /**
     * 设置送驾导航基本信息,与上一个setOrderProperty的区别是
     * 多了destPoi和sugDestPoi
     * @param orderId 订单ID
     * @param orderStage 订单状态
     * @param destPoi 目的点POI
     * @param sugDestPoi 推荐下客点POI
     */
    public void  setOrderProperty(String orderId,
                                  int orderStage,
                                  int tollPriceSource,
                                  LatLng eventAck,
                                  LatLng eventAckParams,
                                  LatLng eventAckSource,
                                  String eventAckDest,
                                  long eventAckCityId,
                                  String destPoi,
                                  String sugDestPoi){
        if (mSctxPassenger != null) {
            mSctxPassenger.setOrderProperty(orderId, orderStage, tollPriceSource, eventAck, eventAckParams, eventAckSource, eventAckDest, eventAckCityId, destPoi, sugDestPoi);
        }
    }

    /**
     * 展示
     */
    public void show() {
        if (mSctxPassenger != null) {
            mSctxPassenger.show();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mSctxPassenger != null) {
            mSctxPassenger.hide();
        }
    }

    /**
     * 是否展示
     */
    public boolean isShown() {
        // Reports not shown when no delegate exists.
        boolean result = false;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.isShown();
        }
        return result;
    }

    /**
     * 获取订单路线请求数据
     */
    public byte[] getOrderRouteRequest(){
        // Starts as an empty array rather than null, so callers without a delegate can check the
        // length without a null test; with a delegate, the delegate's own result is returned.
        byte[] result = new byte[0];
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getOrderRouteRequest();
        }
        return result;
    }

    /**
     * 设置订单路线响应数据
     */
    public void setOrderRouteResponse(byte[] response){
        if (mSctxPassenger != null) {
            mSctxPassenger.setOrderRouteResponse(response);
        }
    }

    /**
     * 返回当前路线ID
     */
    public long getCurrentRouteId()
    {
        // Without a delegate the route id is reported as 0.
        long result = 0;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getCurrentRouteId();
        }
        return result;
    }

    /**
     * 返回当前订单阶段
     */
    public int getOrderStage()
    {
        // Without a delegate the order stage is reported as 0.
        int result = 0;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getOrderStage();
        }
        return result;
    }

    /***
     * 返回当前司机位置点
     */
    public LatLng getCurrentDriverPosition() {
        // Null when there is no delegate, so callers have to handle a missing driver position.
        LatLng result = null;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getCurrentDriverPosition();
        }
        return result;
    }

    /**
     * 销毁
     */
    public void destroy(){
        // The listener is removed first so that a later vendor change cannot build a new delegate
        // for a wrapper that has already been destroyed.
        if (this.map != null && this.vendorChangeListener != null) {
            this.map.removeOnMapVendorChangeListener(this.vendorChangeListener);
        }

        if (mSctxPassenger != null) {
            mSctxPassenger.destroy();
        }
    }

    /**
     * 获取剩余时间
     */
    public int getLeftEta() {
        // Without a delegate, both this getter and getLeftDistance report 0.
        int result = 0;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getLeftEta();
        }
        return result;
    }

    /**
     * 获取剩余路程
     */
    public int getLeftDistance() {
        int result = 0;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getLeftDistance();
        }
        return result;
    }

    /**
     * 获取车标
     */
    public Marker getCarMarker(){
        // Null without a delegate, so the caller gets no marker to change.
        Marker result = null;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getCarMarker();
        }
        return result;
    }

    //------------移图类------------
    /**
     * 移图到导航路线
     */
    @Deprecated
    public void zoomToNaviRoute(){
        // Zooms without caller-supplied points; the overloads below also pass extra points, and
        // optionally map elements, to the delegate.
        if (mSctxPassenger != null) {
            mSctxPassenger.zoomToNaviRoute();
        }
    }

    /**
     * 设置导航日志
     */
    public void setNavLogger(NavLogger logger) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setNavLogger(logger);
        }
    }

    /**
     *打开or关闭，清理轨迹线
     */
    public void setEraseHistoryTrack(boolean b) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setEraseHistoryTrack(b);
        }
    }

    /**
     * 设置需要展示在路线上的点位置,配合elements
     * @param latLngs; 显示在路线上的点
     * @param elements; 在路线上显示的点
     */
    public void zoomToNaviRoute(List<LatLng> latLngs, List<IMapElement> elements){
        // Passes both lists to the delegate together; this class does not check that they are
        // non-null or match in size.
        if (mSctxPassenger != null) {
            mSctxPassenger.zoomToNaviRoute(latLngs, elements);
        }
    }

    /**
     * 移图到导航路线
     * @param latLngs; 显示在路线上的点
     */
    public void zoomToNaviRoute(List<LatLng> latLngs){
        if (mSctxPassenger != null) {
            mSctxPassenger.zoomToNaviRoute(latLngs);
        }
    }

    /**
     * 设置需要展示在路线上的点，配合elements
     * @param latLngs  图要展示的点
     * @param elements 在路线上显示的点
     */
    public void setZoomPointsElements(List<LatLng> latLngs, List<IMapElement> elements){
        // Hands the points and elements to the delegate without zooming from this class; the
        // zoomToNaviRoute overloads are the ones that request a zoom.
        if (mSctxPassenger != null) {
            mSctxPassenger.setZoomPointsElements(latLngs, elements);
        }
    }

    /**
     * 设置需要展示在路线上的点位置
     * @param latLngs 图要展示的点
     */
    public void setZoomPoints(List<LatLng> latLngs){
        if (mSctxPassenger != null) {
            mSctxPassenger.setZoomPoints(latLngs);
        }
    }

    /**
     * 设置路况下载是否启用
     * @param enabled 是否启用
     */
    public void setTrafficDownloaderEnabled(boolean enabled){
        if (mSctxPassenger != null) {
            mSctxPassenger.setTrafficDownloaderEnabled(enabled);
        }
    }

    /**
     * 设置拉取到路径点后执行的方法
     */
    public void setRoutePersonalCallback(IRoutePersonalCallback iRoutePersonalCallback){
        if (mSctxPassenger != null) {
            mSctxPassenger.setRoutePersonalCallback(iRoutePersonalCallback);
        }
    }

    public void setClientVersion(String version){
        if (mSctxPassenger != null) {
            mSctxPassenger.setClientVersion(version);
        }
    }

    public void setPsgBizType(int bizType){
        if (mSctxPassenger != null) {
            mSctxPassenger.setPsgBizType(bizType);
        }
    }

    public void setDebugUrls(boolean debug){
        if (mSctxPassenger != null) {
            mSctxPassenger.setDebugUrls(debug);
        }
    }

    /**
     * Overload that also tells the delegate whether the bytes came from a mock source; the
     * one-argument form passes no such flag.
     */
    public void setOrderRouteResponse(byte[] response, boolean isFromMock) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setOrderRouteResponse(response, isFromMock);
        }
    }

    public int getOrderRouteParseRet(){
        // -1 is the value reported when there is no delegate to parse a response.
        int result = -1;
        if (mSctxPassenger != null) {
            result = mSctxPassenger.getOrderRouteParseRet();
        }
        return  result;
    }

    /**
     * Lifecycle calls are only passed on; this class keeps no pause or resume state of its own.
     */
    public void onResume() {
        if (mSctxPassenger != null) {
            mSctxPassenger.onResume();
        }
    }

    public void  onPause() {
        if (mSctxPassenger != null) {
            mSctxPassenger.onPause();
        }
    }
}
