/*
 * Runs the driver navigation controller end to end against a local route server, covering
 * planning, guidance to arrival, rerouting after leaving the route, over-speed warnings and a
 * server error. Each test calls planned(), which gets a controller from NavigationManager,
 * attaches listeners that record into this instance's fields, sets start and destination, and
 * waits until the search callback delivers routes. The await helper idles the Robolectric main
 * looper with short sleeps for up to five seconds, because results arrive asynchronously. The
 * error test swaps in a different order-route handler and restores the default handlers
 * afterwards.
 */
package com.didi.navi.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.didi.common.navigation.adapter.didiadapter.converter.DiDiAdapter;
import com.didi.common.navigation.data.INaviRouteDelegate;
import com.didi.common.navigation.data.TtsText;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.MapMarker;
import com.didi.navi.api.NavCounters;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.OverSpeedListener;
import com.didi.navi.api.PlanarPoint;
import com.didi.navi.api.RouteSegment;
import com.didi.navi.api.TrafficEvent;
import com.didi.navi.api.TtsListener;
import com.didi.navi.state.NaviStatus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.RouteHandlers;
import order_route_api_proto.OrderRouteApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationTest {
    /**
     * A straight leg of 0.0034 degrees of latitude, roughly 380 m, which the distance check below
     * expects to fall between 350 and 400 m.
     */
    private static final LatLng FROM = new LatLng(19.4326, -99.1332);
    private static final LatLng TO = new LatLng(19.4360, -99.1332);

    /**
     * String markers from several listeners in arrival order: searching, failed, lost, start and
     * arrived.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> spoken = new ArrayList<>();
    /**
     * Holds copies of each over-speed report, so the entries keep the values they had at the call.
     */
    private final List<OverSpeedListener.OverSpeedInfo> speeding = new ArrayList<>();
    /**
     * Both stay null until their callbacks run; an empty list still counts as delivered.
     */
    private ArrayList<NaviDataSource> found;
    private ArrayList<NaviDataSource> rerouted;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("map.route.server", LocalServer.start());
        RouteHandlers.register();
    }

    private NaviController planned() {
        NaviController navi = NavigationManager.getNaviHelper(RuntimeEnvironment.getApplication());
        assertNotNull(navi);
        navi.setNaviCallback(listener());
        navi.setTtsListener(new TtsListener() {
            public void onTtsStart() {
            }

            public void onTtsText(TtsText text) {
                spoken.add(text.text);
            }
        });
        navi.setOverSpeedListener(new OverSpeedListener() {
            public void onOverSpeed(OverSpeedInfo info) {
                // Only the two fields the assertions read are copied into a fresh object.
                OverSpeedInfo copy = new OverSpeedInfo();
                copy.speedLimit = info.speedLimit;
                copy.overSpeedRatio = info.overSpeedRatio;
                speeding.add(copy);
            }
        });
        navi.setSearchRouteCallbck(new NaviController.SearchRouteCallback() {
            public void onSearchResult(ArrayList<NaviDataSource> values, String traceId) {
                found = values;
            }

            public void onSearchStart() {
                events.add("searching");
            }
        });
        navi.setLostListener(new NaviController.RouteDownloadListener() {
            public void onNewRoutes(ArrayList<NaviDataSource> values, String traceId) {
                rerouted = values;
            }

            public void onExtraRoutes(ArrayList<NaviDataSource> values, String traceId) {
            }

            public void onRecovered() {
            }

            public void onRouteRequest() {
            }

            public void onRouteFailed() {
                events.add("failed");
            }

            public void onLost() {
                events.add("lost");
            }
        });
        // The start fix has speed 0; later fixes pass their own speed.
        navi.setStartPosition(gps(FROM, 0));
        navi.setDestinationPosition(TO);
        assertTrue(navi.calculateRoute());
        // Waits only for found to be non-null, so the error test's empty result also ends the
        // wait.
        await(new Check() {
            public boolean done() {
                return found != null;
            }
        });
        return navi;
    }

    @Test
    public void plansRouteOnTheServerAndGuidesToArrival() {
        NaviController navi = planned();
        assertEquals(1, found.size());
        NaviDataSource route = found.get(0);
        assertEquals(FROM, route.getStartPoint());
        assertEquals(TO, route.getEndPoint());
        // The route converted to the common delegate must keep the same end points and give its
        // distance as the string form of getTotalDistance().
        INaviRouteDelegate common = DiDiAdapter.convertFromDidiNaviRoute(route).getDelegate();
        assertEquals(FROM.latitude, common.getRouteStartPoint().latitude, 1e-9);
        assertEquals(TO.latitude, common.getRouteDestPoint().latitude, 1e-9);
        assertTrue(route.getTotalDistance() > 350 && route.getTotalDistance() < 400);
        assertEquals(String.valueOf(route.getTotalDistance()), common.getDistanceInfo());
        assertTrue(navi.startNavi());

        // Each route point is fed as a fix at speed 10; arrival is expected once the last point is
        // reached.
        for (LatLng p : route.getRoutePoints()) {
            navi.onLocationChanged(gps(p, 10), 0, null);
        }
        assertTrue(events.contains("arrived"));
        assertTrue(route.isArrived());
        assertEquals("You have arrived", spoken.get(spoken.size() - 1));

        // The route walker starts at index 0, and one next() moves it to index 1, where the car's
        // point.y holds that point's latitude.
        NaviStatus walker = NavigationManager.getRouteHelper(route);
        walker.start();
        walker.next();
        assertEquals(1, walker.getIndex());
        assertEquals(route.getRoutePoints().get(1).latitude, walker.getCarPosition().point.y, 1e-9);
    }

    @Test
    public void leavingTheRoutePlansAgainFromWhereTheCarIs() {
        NaviController navi = planned();
        navi.startNavi();
        // This point is about 0.0032 degrees of longitude east of the route's line, far enough for
        // the controller to report lost.
        LatLng away = new LatLng(19.4340, -99.1300);
        navi.onLocationChanged(gps(away, 10), 0, null);
        assertTrue(events.contains("lost"));
        await(new Check() {
            public boolean done() {
                return rerouted != null;
            }
        });
        // The new route must start where the car left the route and keep the original destination.
        assertEquals(away, rerouted.get(0).getStartPoint());
        assertEquals(TO, navi.getCurrentRoute().getEndPoint());
        assertFalse(events.contains("arrived"));
    }

    @Test
    public void speedingOverTheRouteLimitWarnsOnceAndClears() {
        NaviController navi = planned();
        navi.startNavi();
        List<LatLng> points = navi.getCurrentRoute().getRoutePoints();
        // Two fixes in a row at speed 25 must give one warning, not two.
        navi.onLocationChanged(gps(points.get(1), 25), 0, null);
        navi.onLocationChanged(gps(points.get(2), 25), 0, null);
        assertEquals(1, speeding.size());
        // The reported limit must equal the one the route handlers serve.
        assertEquals(RouteHandlers.SPEED_LIMIT_KMH, speeding.get(0).speedLimit);
        assertTrue(speeding.get(0).overSpeedRatio > 0.4f);
        // Dropping to speed 10 gives a second report with ratio 0, which clears the warning.
        navi.onLocationChanged(gps(points.get(3), 10), 0, null);
        assertEquals(2, speeding.size());
        assertEquals(0f, speeding.get(1).overSpeedRatio, 0f);
    }

    @Test
    public void routeServerErrorReportsFailureAndNoRoute() {
        // The replacement answers HTTP 200 with a body whose ret is 1 and msg is "no route", so
        // the failure is carried in the body rather than the status.
        LocalServer.addRawHandler(RouteHandlers.ORDER_ROUTE_PATH, exchange -> {
            byte[] bytes = OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(1).setMsg("no route").build().toByteArray();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The finally block re-registers the default handlers even when an assertion fails,
        // because the server is static and shared with the other tests.
        try {
            NaviController navi = planned();
            // The search callback still runs, but with an empty list, and the failure listener
            // fires.
            assertTrue(found.isEmpty());
            assertTrue(events.contains("failed"));
            assertFalse(navi.startNavi());
        } finally {
            RouteHandlers.register();
        }
    }

    private interface Check {
        boolean done();
    }

    private static void await(Check check) {
        long end = System.currentTimeMillis() + 5000;
        while (!check.done() && System.currentTimeMillis() < end) {
            // Idling runs the callbacks posted to the main looper, and the short sleep gives the
            // server's thread time to answer between checks.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more, so a timeout fails with the message "timed out".
        assertTrue("timed out", check.done());
    }

    /**
     * Unlike the passenger test's helper, this one also sets speed, which the arrival and
     * over-speed tests rely on.
     */
    private static GpsPoint gps(LatLng p, float speed) {
        GpsPoint g = new GpsPoint();
        g.latitude = p.latitude;
        g.longitude = p.longitude;
        g.speed = speed;
        g.provider = GpsPoint.PROVIDER_GPS;
        return g;
    }

    /**
     * Only onStart and onArriveDestination record events; every other callback is left empty.
     */
    private NaviController.NaviEventListener listener() {
        return new NaviController.NaviEventListener() {
            public void onStart() { events.add("start"); }
            public void onRouteStatus(int status) {}
            public void onTimeUpdate(int totalTime, long[] lights) {}
            public void onLocationChanged(LatLng latLng) {}
            public void onCameraChanged(PlanarPoint bounds) {}
            public void onMessage(String message) {}
            public void onEventWithCode(String module, int event) {}
            public void onIconEvent(String module, Drawable drawable) {}
            public void onSegmentEvent(String module, RouteSegment seg, NavCounters counters) {}
            public void onMarkerEvent(String module, MapMarker marker) {}
            public void onTrafficEvents(String module, ArrayList<TrafficEvent> curEvents) {}
            public void onRouteUpdated(ArrayList<Integer> steps, ArrayList<LatLng> rawPoints) {}
            public void onFlagChanged(boolean params) {}
            public void onFlagChangedWithCode(boolean flag, int state) {}
            public void onReroute() {}
            public void onStepChanged(int params) {}
            public void onNotice(String message) {}
            public void onNoticeWithIcon(String message, Drawable drawable) {}
            public void onOptionChanged(boolean threeD) {}
            public void onArriveDestination() { events.add("arrived"); }
            public void onSegmentChanged(int preSegIndex) {}
            public void onWarning(String message) {}
            public void onDayNightChanged(boolean isNight) {}
            public void onRouteChanged() {}
            public void onTts(String message) {}
            public void onSoundChanged(boolean soundOpen) {}
            public void onRoadChanged() {}
            public void onRoadNameChanged(String roadName) {}
            public void onVisibilityChanged(boolean flag) {}
            public void onNaviPaused() {}
            public void onNaviResumed() {}
            public void onNaviFinished() {}
            public void onNaviCanceled() {}
            public void onCarMoved() {}
            public void onRoutePlanned() {}
            public void onTrafficUpdated() {}
            public void onLightChanged() {}
            public void onCameraUpdated() {}
            public void onLaneChanged() {}
            public void onIntersectionEntered() {}
            public void onLegacyEvent() {}
        };
    }
}
