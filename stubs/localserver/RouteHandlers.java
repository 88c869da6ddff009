// Stand-in for the map route server the navigation SDK asks for an order route: takes the binary
// order route request (start, end, pass points in order) and answers the binary order route answer
// whose engine pack holds one route: straight legs through the pass points, a point every ~100 m,
// its length, a time at 30 km/h, the destination event at its last point and a speed limit tag of
// 60 km/h. A request without start or end answers ret 1. Each route gets a new id.
// Hook: RouteHandlers.register() after LocalServer.start(); the app finds it through the setting
// System property "map.route.server" = LocalServer.getBaseUrl().
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

public final class RouteHandlers {

    /** The order route path under the route server (the SDK's UrlConstants.ORDER_ROUTE_PATH). */
    public static final String ORDER_ROUTE_PATH = "/map/route/order";
    public static final int SPEED_LIMIT_KMH = 60;
    private static final double STEP_METERS = 100;
    private static final double SPEED_MPS = 30 / 3.6;
    private static long nextRouteId = 1;

    private RouteHandlers() {
    }

    public static void register() {
        LocalServer.addRawHandler(ORDER_ROUTE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                OrderRouteApi.DriverOrderRouteRes res;
                try {
                    res = route(OrderRouteApi.DriverOrderRouteReq.parseFrom(readAll(exchange.getRequestBody())));
                } catch (IOException e) {
                    res = OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(2).setMsg("bad request").build();
                }
                byte[] bytes = res.toByteArray();
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
    }

    static synchronized OrderRouteApi.DriverOrderRouteRes route(OrderRouteApi.DriverOrderRouteReq req) {
        long routeId = nextRouteId++;
        String traceId = "route-" + routeId;
        if (!req.hasStartPoint() || !req.hasEndPoint()) {
            return OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(1).setMsg("start and end needed")
                    .setTraceId(traceId).build();
        }
        List<Basic.DoublePoint> stops = new ArrayList<>();
        stops.add(req.getStartPoint());
        for (Basic.OdPoint od : req.getOdPointsList()) {
            stops.add(od.getPoint());
        }
        stops.add(req.getEndPoint());
        NaviGuideServiceApply.RouteGuidanceInfo.Builder info = NaviGuideServiceApply.RouteGuidanceInfo.newBuilder()
                .setRouteid(routeId);
        double length = 0;
        info.addCoor(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            Basic.DoublePoint a = stops.get(i - 1);
            Basic.DoublePoint b = stops.get(i);
            double leg = LocalServer.distanceKm(a.getDlat(), a.getDlng(), b.getDlat(), b.getDlng()) * 1000;
            int steps = Math.max(1, (int) Math.ceil(leg / STEP_METERS));
            for (int s = 1; s <= steps; s++) {
                double t = (double) s / steps;
                info.addCoor(point(a.getDlat() + (b.getDlat() - a.getDlat()) * t,
                        a.getDlng() + (b.getDlng() - a.getDlng()) * t));
            }
            length += leg;
        }
        int last = info.getCoorCount() - 1;
        info.setDistance((int) Math.round(length))
                .setTraffictime((int) Math.round(length / SPEED_MPS))
                .addTag(NaviGuideServiceApply.RouteTag.newBuilder().setKey("speedLimit").setValue(String.valueOf(SPEED_LIMIT_KMH)))
                .addEvent(NaviGuideServiceApply.Event.newBuilder()
                        .setEventKind(NaviGuideServiceApply.EventKindEnum.EventKind_Display)
                        .setDiInfo(NaviGuideServiceApply.DIInfo.newBuilder()
                                .setInfoKind(NaviGuideServiceApply.DIKindEnum.DIKind_Destination)
                                .setInfoDIDest(NaviGuideServiceApply.DIDestination.newBuilder().setDestNo(0)
                                        .setTargetPos(NaviGuideServiceApply.MapRoutePoint.newBuilder()
                                                .setCoorIdx(last).setGeoPoint(info.getCoor(last))))));
        NaviGuideServiceApply.RouteGuidanceInfos infos = NaviGuideServiceApply.RouteGuidanceInfos.newBuilder()
                .addRginfo(info).build();
        return OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(0).setMsg("ok").setTraceId(traceId)
                .addRouteIds(routeId).setRouteEngineResPack(infos.toByteString()).build();
    }

    private static Basic.DoublePoint point(double lat, double lng) {
        return Basic.DoublePoint.newBuilder().setDlat(lat).setDlng(lng).setLat((float) lat).setLng((float) lng).build();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
