/*
 * Bridges the common passenger-side sctx interface onto a SctxPassengerDriver for one order on a
 * GoogleMap. The constructor reads the GoogleMap and a marker cache from tags on the map view. If
 * the GoogleMap tag is missing or a step throws, no driver is built: every forwarding method below
 * then does nothing, and the getters fall back to 0, false, null or an empty array. The listener
 * setters wrap the common callbacks and convert Google LatLngs back to common ones. getCarMarker
 * and destroy share mMarkerMap, which maps the driver's Google car marker to the common Marker
 * added to mMap.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.MarkerDelegate;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;
import com.didi.common.navigation.internal.sctx.ISctxPassengerDelegate;
import com.didi.hotpatch.Hack;
import com.didi.map.google.CameraChangeListener;
import com.didi.map.google.SctxPassengerDriver;
import com.didi.map.google.proto.RoutePersonalListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class GoogleSctxPassenger extends ISctxPassengerDelegate { 
    private SctxPassengerDriver mSctxPassenger;
    private Map mMap;
    private GoogleMap mGoogleMap;
    /**
     * Keyed by Google marker and read from a keyed view tag in the constructor; it is null when
     * that tag is unset and is set to null in destroy, and in both cases getCarMarker returns
     * null.
     */
    public ConcurrentHashMap<Marker, com.didi.common.map.model.Marker> mMarkerMap;
    /**
     * Set only when a driver exists; getCarMarker returns null until this is non-null.
     */
    private BitmapDescriptor mCommonBitmap; //司机marker的bitmap

    public GoogleSctxPassenger(Context context, Map map, String orderId) {
        mMap = map;
        try {

            // Exceptions in this block, including a ClassCastException from a tag of the wrong
            // type, are caught and printed, so the constructor itself does not fail.
            if (mMap.getView() != null) {
                Object tag = mMap.getView().getTag();
                // When the tag is not a GoogleMap, mGoogleMap and mSctxPassenger both stay null,
                // but the marker cache below is still read.
                if (tag != null && tag instanceof GoogleMap) {
                    mGoogleMap = (GoogleMap) tag;
                    mSctxPassenger = new SctxPassengerDriver(context, mGoogleMap, orderId);
                }
                // The cast checks only the map class at runtime; the key and value types are
                // unchecked.
                mMarkerMap = (ConcurrentHashMap<Marker, com.didi.common.map.model.Marker>) mMap.getView().getTag(117440512);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setAttachRouteCallback(final IAttachRouteCallback callback) {
        if (mSctxPassenger != null) {
            // The attach point arrives as a Google LatLng and is converted for the callback; zoom
            // level and locationChanged pass through unchanged.
            mSctxPassenger.setAttachListener(new CameraChangeListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onCameraChanged(float zoomlevel, com.google.android.gms.maps.model.LatLng latLng, boolean locationChanged) {
                    if (callback != null) {
                        callback.onUpdateAttachPoint(zoomlevel, Converter.convertFromGoogleLatLng(latLng), locationChanged);
                    }
                }
            });
        }
    } 

    /**
     * Ignored, so this adapter never delivers pass-point info.
     */
    @Override
    public void setRoutePassPointInfoCallback(ISctxRoutePassPointInfoCallback callback) {
    }

    @Override
    public void setTrafficDownloaderEnabled(boolean enabled) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setTrafficDownloaderEnabled(enabled);
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor extendBitmap) {
        if (mSctxPassenger != null) {
            // The common bitmap is kept for getCarMarker, and its Google conversion goes to the
            // driver; with no driver, neither happens.
            mCommonBitmap = extendBitmap;
            mSctxPassenger.setCarMarkerBitmap(Converter.convertToGoogleBitmapDescriptor(extendBitmap));
        }
    } 

    @Override
    public void setCarAnimateDuration(int duration) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setCarAnimateDuration(duration);
        }
    }
    /*
     * 路线变化回调
     */ 

    @Override
    public void setRouteChangeCallback(final ISctxRouteChangeCallback callback) {
        if (mSctxPassenger != null) {
            // All three points of a route change are converted from Google to common LatLngs and
            // passed in the order received.
            mSctxPassenger.setRouteChangeListener(new SctxPassengerDriver.RouteChangeListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onRouteComing(com.google.android.gms.maps.model.LatLng latLng, com.google.android.gms.maps.model.LatLng latLng1, com.google.android.gms.maps.model.LatLng latLng2) {
                    if (callback != null) {
                        callback.onRouteComing(Converter.convertFromGoogleLatLng(latLng), Converter.convertFromGoogleLatLng(latLng1), Converter.convertFromGoogleLatLng(latLng2));
                    }
                }
            });
        }
    }

    /*
     * 设置订单属性
     */ 

    @Override
    public void setOrderProperty(String orderId, int orderSubState, int bizType, com.didi.common.map.model.LatLng from, com.didi.common.map.model.LatLng to, com.didi.common.map.model.LatLng departure, String country, long departureTime) {
        if (mSctxPassenger != null) {
            // The three positions are converted to Google LatLngs; every other value passes
            // through unchanged.
            mSctxPassenger.setOrderProperty(orderId, orderSubState, bizType, Converter.convertToGoogleLatLng(from), Converter.convertToGoogleLatLng(to), Converter.convertToGoogleLatLng(departure), country, departureTime);
        }
    } 
    /**
     * This overload ignores all its arguments, including token and routeRequest; only the shorter
     * overload reaches the driver.
     */
    @Override
    public void setOrderProperty(String orderId, int orderSubState, int bizType, com.didi.common.map.model.LatLng from, com.didi.common.map.model.LatLng to, com.didi.common.map.model.LatLng departure, String country, long departureTime, String token, String routeRequest) {

        //DO NOTHING
    }
    @Override
    public void setRoutePersonalCallback(final IRoutePersonalCallback callback) {
        if (mSctxPassenger != null) {
            // The result code and message are forwarded unchanged; with a null callback the
            // listener does nothing.
            mSctxPassenger.setRoutePersonalListener(new RoutePersonalListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onRoutePersonalResult(int result, String message) {
                    if (callback != null) {
                        callback.onRoutePersonalResult(result, message);
                    }
                }
            });
        }
    }

    /*
     * 设置客户端版本号
     */
    @Override
    public void setClientVersion(String clientVersion) {

        if (mSctxPassenger != null) {
            mSctxPassenger.setClientVersion(clientVersion);
        }
    }

    /*
     * 设置乘客端业务类型
     */
    @Override
    public void setPsgBizType(int bizType) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setPsgBizType(bizType);
        }
    }

    /*
     * 设置是否使用调试地址
     */

    @Override
    public void setDebugUrls(boolean debug) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setDebugUrls(debug);
        }
    }

    /**
     * 设置orderRoute的响应数据
     */
    @Override
    public void setOrderRouteResponse(byte[] orderRouteResponse) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setOrderRouteResponse(orderRouteResponse);
        }
    }
    /*
     * 设置是否清理历史轨迹
     */ 
    
    @Override
    public void setEraseHistoryTrack(boolean needClear) {
        //DO NOTHING
    }

    /*
     * 设置orderRoute的响应数据
     */ 
    @Override
    public void setOrderRouteResponse(byte[] orderRouteResponse, boolean isSctxRt) {
        if (mSctxPassenger != null) {
            mSctxPassenger.setOrderRouteResponse(orderRouteResponse, isSctxRt);
        }
    }
    /*
     * 获取orderRoute的请求数据，拿不到为空数组
     */

    @Override
    public byte[] getOrderRouteRequest() {
        return mSctxPassenger == null ? new byte[0] : mSctxPassenger.getOrderRouteRequest();
    }

    /**
     * Always 0, whatever the driver has parsed.
     */
    @Override
    public int getOrderRouteParseRet() {
        //DO NOTHING
        return 0;
    }

    /*
     * 获取当前路线id
     */
    @Override
    public long getCurrentRouteId() {
        // Without a driver, 0 is returned; getOrderStage below falls back the same way.
        long id = 0;
        if (mSctxPassenger != null) {
            id = mSctxPassenger.getCurrentRouteId();
        }
        return id;
    }
    /*
     * 获取订单阶段
     */ 

    @Override
    public int getOrderStage() {
        int orderStage = 0;
        if (mSctxPassenger != null) {
            orderStage = mSctxPassenger.getOrderStage();
        }
        return orderStage;
    }

    /*
     * 显示
     */ 
    
    @Override
    public void show() {
        if (mSctxPassenger != null) {
            mSctxPassenger.show();
        }
    }

    /*
     * 隐藏
     */

    @Override
    public void hide() {
        if (mSctxPassenger != null) {
            mSctxPassenger.hide();
        }
    }

    /*
     * 是否显示
     */

    @Override
    public boolean isShown() {
        return mSctxPassenger == null ? false : mSctxPassenger.isShown();
    }

    /*
     * 获取司机位置，拿不到为空
     */ 
    
    @Override
    public com.didi.common.map.model.LatLng getCurrentDriverPosition() {
        return mSctxPassenger == null ? null : Converter.convertFromGoogleLatLng(mSctxPassenger.getCurrentDriverPosition());
    }

  
    @Override
    public void destroy() {
        if (mSctxPassenger != null) {
            // getCarMarker is called once for the check and again for the removal. The first call
            // may create and cache the common marker, so the second call gets the same marker back
            // from mMarkerMap.
            if (getCarMarker() != null && mMap != null) {
                mMap.remove(getCarMarker());
            }
            // Read before the driver is destroyed, so the cache key is still available for the
            // removal below.
            com.google.android.gms.maps.model.Marker gmsCarMarker = mSctxPassenger.getCarMarker();
            mSctxPassenger.destroy();
            // Only the car marker entry is removed from the map shared through the view tag.
            // Nulling it makes later getCarMarker calls return null.
            if (mMarkerMap != null) {
                if (gmsCarMarker != null) {
                    mMarkerMap.remove(gmsCarMarker);
                }
                mMarkerMap = null;
            }
        }
    }

    /*
     * 获取剩余时间
     */

    @Override
    public int getLeftEta() {
        // Both remaining figures fall back to 0 when there is no driver.
        return mSctxPassenger == null ? 0 : mSctxPassenger.getLeftEta();
    }

    /*
     * 获取剩余距离
     */

    @Override
    public int getLeftDistance() {
        return mSctxPassenger == null ? 0 : mSctxPassenger.getLeftDistance();
    }
 
    @Override
    public com.didi.common.map.model.Marker getCarMarker() {
        com.didi.common.map.model.Marker commonMarker = null;
        com.google.android.gms.maps.model.Marker gmsCarMarker = null;
        // Needs a driver and a stored common bitmap; otherwise the method returns null without
        // touching the cache.
        if (mSctxPassenger != null && mCommonBitmap != null) {
            gmsCarMarker = mSctxPassenger.getCarMarker();
            if (mMarkerMap != null && gmsCarMarker != null) {
                commonMarker = mMarkerMap.get(gmsCarMarker);
                if (commonMarker == null) {
                    // The Google z-index is a float and is truncated to an int here; for example,
                    // 2.7 becomes 2.
                    MarkerDelegate markerDelegate = new MarkerDelegate(gmsCarMarker, (int) gmsCarMarker.getZIndex(), mGoogleMap);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(mCommonBitmap);
                    // An anchor of 0.5/0.5 centres the icon on the car position; the rotation
                    // copies the Google marker's rotation at this moment.
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.position(Converter.convertFromGoogleLatLng(gmsCarMarker.getPosition()));
                    markerOptions.rotation(gmsCarMarker.getRotation());
                    // Removing the tagged group first leaves only the newly added car marker under
                    // this tag in mMap.
                    mMap.removeElementGroupByTag("CAR_SLIDING_MARKER_TAG");
                    commonMarker = mMap.addMarker("CAR_SLIDING_MARKER_TAG", markerDelegate, markerOptions);
                    // Cached so later calls reuse the same common marker for this Google marker
                    // instead of adding it again.
                    mMarkerMap.put(gmsCarMarker, commonMarker);
                }
            }
        }
        return commonMarker;
    }
   @Override
   public void zoomToNaviRoute() {
       if (mSctxPassenger != null) {
           mSctxPassenger.zoomToNaviRoute();
       }
   }

   @Override
   public void setNavLogger(NavLogger naviLogger) {

       if (mSctxPassenger != null) {
           mSctxPassenger.setNavLogger(GoogleAdapter.convertToGoogleNavLogger(naviLogger));
       }
   }

   @Override
   public void zoomToNaviRoute(List<com.didi.common.map.model.LatLng> points, List<IMapElement> startEndMarkers) {
       // Collects only Marker elements that have a position; other elements and markers without a
       // position are skipped, and a null list leaves this list empty.
       ArrayList<com.google.android.gms.maps.model.LatLng> commonStartEndMarks = new ArrayList<>();
       if (startEndMarkers != null) {
           for (IMapElement element : startEndMarkers) {
               if (element instanceof com.didi.common.map.model.Marker) {
                   com.didi.common.map.model.Marker tempMarker = (com.didi.common.map.model.Marker) element;
                   if (tempMarker.getPosition() != null) {
                       commonStartEndMarks.add(Converter.convertToGoogleLatLng(tempMarker.getPosition()));
                   }
               }

           }
       }

       if (mSctxPassenger != null) {
           // The positions list is built even when there is no driver; in that case it is simply
           // dropped.
           mSctxPassenger.zoomToNaviRoute(Converter.convertToGoogleLatLngs(points), commonStartEndMarks);
       }
   }


   @Override
   public void zoomToNaviRoute(List<com.didi.common.map.model.LatLng> list) {
       if (mSctxPassenger != null) {
           mSctxPassenger.zoomToNaviRoute(Converter.convertToGoogleLatLngs(list));
       }
   }


   @Override
   public void setZoomPointsElements(List<com.didi.common.map.model.LatLng> points, List<IMapElement> startEndMarkers) {
       // Zooms immediately instead of storing the points; setZoomPoints below does the same with
       // the single-list form.
       zoomToNaviRoute(points, startEndMarkers);
   }

   @Override
   public void setZoomPoints(List<com.didi.common.map.model.LatLng> points){
       zoomToNaviRoute(points);
   }

   @Override
   public void setAutoZoomToNaviRoute(boolean auto) {
   }


    @Override
    public boolean isAutoZoomToNaviRoute() {
        // Always false; setAutoZoomToNaviRoute stores nothing.
        return false;
    }
}
