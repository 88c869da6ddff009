/*
 * Plans a route through the factory's driver controller against a local route server, keeps the
 * raw route bytes the order callback receives, and hands them to the passenger-side map handler.
 * The class setup starts the server once, before any controller is built. Every text the passenger
 * handler speaks is collected in order, so the test can check the start announcement and the
 * arrival line as GPS fixes move along the route.
 */
package com.didi.hawiinav.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.common.navigation.data.TtsText;
import com.didi.map.outer.model.LatLng;
import com.didi.map.route.NavMapHandler;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.TtsListener;
import com.didi.navi.factory.NavigationManager;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.OrderInfo;
import com.didi.navi.order.RouteResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.RouteHandlers;

/** The passenger's map handler from the navigation provider follows the driver's order route to the destination. */
@RunWith(RobolectricTestRunner.class)
public class PassengerControllerTest {
    /**
     * FROM and TO share a longitude and differ by 0.0034 degrees of latitude, a straight
     * north-south leg of roughly 380 m.
     */
    private static final LatLng FROM = new LatLng(19.4326, -99.1332);
    private static final LatLng TO = new LatLng(19.4360, -99.1332);

    /**
     * JUnit builds a new instance for each test method, so this list starts empty every run and
     * holds spoken texts in the order they arrive.
     */
    private final List<String> spoken = new ArrayList<>();
    /**
     * Stays null until the driver's order callback gets the server's answer; the wait loop below
     * polls it.
     */
    private byte[] routeData;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class in @BeforeClass, so the property holds the value
        // LocalServer.start() returns before any test asks the factory for a controller.
        System.setProperty("map.route.server", LocalServer.start());
        RouteHandlers.register();
    }

    @Test
    public void followsTheOrderRouteFromTheServerToArrival() {
        NavMapHandler passenger = NavigationManager.getMapView(RuntimeEnvironment.getApplication());
        // Guards the handler's type so the calls below are checked against that controller.
        assertTrue(passenger instanceof PassengerController);

        NaviController driver = NavigationManager.getNaviHelper(RuntimeEnvironment.getApplication());
        driver.setRouteDownloader(new OrderCallback() {
            public void onData(byte[] data) {
                routeData = data;
            }

            public OrderInfo getOrderInfo() {
                // No order details are supplied; only the bytes passed to onData are used.
                return null;
            }
        });
        driver.setStartPosition(gps(FROM));
        driver.setDestinationPosition(TO);
        assertTrue(driver.calculateRoute());
        // calculateRoute only starts the request, so the loop idles the Robolectric main looper
        // until the bytes arrive or 5000 ms pass, and the assertion then fails on a timeout.
        long end = System.currentTimeMillis() + 5000;
        while (routeData == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(routeData);

        passenger.setRouteListener(new TtsListener() {
            public void onTtsStart() {
            }

            public void onTtsText(TtsText text) {
                spoken.add(text.text);
            }
        });
        // The driver's bytes are wrapped in a RouteResponse and given to the passenger through
        // addNaviListener before onStart.
        RouteResponse response = new RouteResponse();
        response.routeData = routeData;
        passenger.addNaviListener(response);
        passenger.onStart();
        // The first spoken line after onStart must be the start announcement.
        assertTrue(spoken.get(0).startsWith("Navigation started"));
        // 19.4343 is halfway between 19.4326 and 19.4360, so this fix is about 190 m short of TO
        // and must not trigger the arrival line.
        passenger.onLocationChanged(gps(new LatLng(19.4343, -99.1332)), 0, null);
        assertFalse(spoken.contains("You have arrived"));
        passenger.onLocationChanged(gps(TO), 0, null);
        assertEquals("You have arrived", spoken.get(spoken.size() - 1));
    }

    /**
     * Sets only position and provider; speed keeps its default.
     */
    private static GpsPoint gps(LatLng p) {
        GpsPoint g = new GpsPoint();
        g.latitude = p.latitude;
        g.longitude = p.longitude;
        g.provider = GpsPoint.PROVIDER_GPS;
        return g;
    }
}
