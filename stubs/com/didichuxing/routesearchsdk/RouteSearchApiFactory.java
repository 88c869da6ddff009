// Stand-in for the route search SDK: asks the route server (setting "map.route.server") for a plan
// with a GET on /map/route/plan and reads the binary RoutePlanRes answer; the callback runs on the
// main thread, with a null plan and the error when the request fails.
package com.didichuxing.routesearchsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.constant.HostConstant;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.squareup.wire.Wire;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class RouteSearchApiFactory {
    public static final String PLAN_PATH = "/map/route/plan";

    private RouteSearchApiFactory() {
    }

    public static IRouteSearchApi createRouteSearch(Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new IRouteSearchApi() {
            @Override
            public void calculateRoute(final RouteSearchParam param, final IRouteSearchCallback callback) {
                callback.onBeginToSearch();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RoutePlanRes plan = null;
                        String message = "";
                        try {
                            plan = new Wire().parseFrom(get(param), RoutePlanRes.class);
                        } catch (Exception e) {
                            message = String.valueOf(e);
                        }
                        final RoutePlanRes result = plan;
                        final String msg = message;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinishToSearch(result, msg);
                            }
                        });
                    }
                }, "RouteSearch").start();
            }
        };
    }

    private static byte[] get(RouteSearchParam p) throws Exception {
        String url = HostConstant.getROUTE_SERVER() + PLAN_PATH + "?biz=" + p.bizType + "&slat=" + p.startLat
                + "&slng=" + p.startLng + "&elat=" + p.endLat + "&elng=" + p.endLng
                + "&strategy=" + URLEncoder.encode(p.strategy == null ? "" : p.strategy, "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
