/*
 * Subclasses choose only the address, through getUrl. requestOrderRoute calls onBeginToSearch at
 * once on the caller's thread, then starts a new thread per request that encodes the model, posts
 * it and parses the answer, and the result is posted back to the main looper. The answer is a
 * DriverOrderRouteRes whose route engine pack holds guidance routes, and only the first route is
 * read. Concurrent requests each get their own thread, so their results arrive in the order they
 * finish.
 */
package com.didi.map.google;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.common.asset.NetRequestHelper;
import com.didi.map.google.model.RouteResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/**
 * Sends an order route request to the route server and hands the first route of the answer
 * (shape, length in metres, time in minutes) to the callback on the main thread; a failed request
 * or an answer with ret != 0 gives null.
 */
public abstract class OrderRouteBiz {
    protected final Context mContext;
    protected final GoogleMap mGoogleMap;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected OrderRouteBiz(Context context, GoogleMap googleMap) {
        mContext = context;
        mGoogleMap = googleMap;
    }

    protected abstract String getUrl();

    public void requestOrderRoute(final OrderRouteReqModel model, final OrderRouteCallback callback) {
        if (callback != null) {
            callback.onBeginToSearch();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // toByteArray runs on the worker thread, not on the caller's thread.
                final RouteResult result = fetch(model.toByteArray());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // The route type passed on is always null.
                            callback.onFinishToSearch(result, null);
                        }
                    }
                });
            }
        }, "OrderRouteBiz").start();
    }

    private RouteResult fetch(byte[] request) {
        try {
            NetRequestHelper.Response response = NetRequestHelper.post(getUrl(), request);
            // A missing response or body counts as failure.
            if (response == null || response.data == null) {
                return null;
            }
            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(response.data);
            if (res.getRet() != 0) {
                return null;
            }
            NaviGuideServiceApply.RouteGuidanceInfos infos =
                    NaviGuideServiceApply.RouteGuidanceInfos.parseFrom(res.getRouteEngineResPack());
            // An answer with no guidance routes also gives null.
            if (infos.getRginfoCount() == 0) {
                return null;
            }
            NaviGuideServiceApply.RouteGuidanceInfo info = infos.getRginfo(0);
            List<LatLng> points = new ArrayList<>();
            for (Basic.DoublePoint p : info.getCoorList()) {
                points.add(new LatLng(p.getDlat(), p.getDlng()));
            }
            // Divides the time by 60, rounding up: 61 gives 2, 120 gives 2 and 0 gives 0.
            return new RouteResult(points, info.getDistance(), (info.getTraffictime() + 59) / 60);
        } catch (Exception e) {
            return null;
        }
    }
}
