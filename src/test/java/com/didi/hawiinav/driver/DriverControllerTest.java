package com.didi.hawiinav.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.common.navigation.data.TtsText;
import com.didi.map.outer.model.LatLng;
import com.didi.map.route.NavMapController;
import com.didi.map.route.callback.MapOverlayController;
import com.didi.map.route.callback.RouteUpdateListener;
import com.didi.navi.api.GpsPoint;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.api.TtsListener;
import com.didi.navi.factory.NavigationManager;
import com.didi.navi.order.OrderCallback;
import com.didi.navi.order.OrderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.RouteHandlers;

/** The driver's map controller from the navigation provider takes the order route and guides along it to arrival. */
@RunWith(RobolectricTestRunner.class)
public class DriverControllerTest {
    private static final LatLng FROM = new LatLng(19.4326, -99.1332);
    private static final LatLng TO = new LatLng(19.4360, -99.1332);

    private final List<String> overlayEvents = new ArrayList<>();
    private final List<String> spoken = new ArrayList<>();
    private final List<NaviDataSource> updated = new ArrayList<>();
    private byte[] routeData;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("map.route.server", LocalServer.start());
        RouteHandlers.register();
    }

    @Test
    public void guidesAlongTheOrderRouteToArrival() {
        NavMapController driver = NavigationManager.getMapController(RuntimeEnvironment.getApplication());
        assertTrue(driver instanceof LoggingDriverController);
        driver.setOverlayController((MapOverlayController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MapOverlayController.class}, (proxy, method, args) -> overlayEvents.add(method.getName()) ? null : null));
        driver.addNaviObserver(new RouteUpdateListener() {
            public void onUpdateStart() {
            }

            public void onRouteUpdated(ArrayList<NaviDataSource> routes, String message) {
                updated.addAll(routes);
            }
        });
        driver.setRouteOptions(new TtsListener() {
            public void onTtsStart() {
            }

            public void onTtsText(TtsText text) {
                spoken.add(text.text);
            }
        });

        driver.setRouteData(orderRoute());
        assertEquals(1, updated.size());
        assertEquals(TO.latitude, updated.get(0).getEndPoint().latitude, 1e-4);
        driver.start();
        assertTrue(driver.isNavigating());
        driver.onLocationChanged(gps(new LatLng(19.4343, -99.1332)), 0, null);
        ShadowLooper.idleMainLooper();
        assertTrue(overlayEvents.contains("addPoint"));
        assertFalse(overlayEvents.contains("hideAll"));
        driver.onLocationChanged(gps(TO), 0, null);
        ShadowLooper.idleMainLooper();
        assertTrue(overlayEvents.contains("hideAll"));
        assertEquals("You have arrived", spoken.get(spoken.size() - 1));
        assertFalse(driver.isNavigating());
    }

    private byte[] orderRoute() {
        NaviController helper = NavigationManager.getNaviHelper(RuntimeEnvironment.getApplication());
        helper.setRouteDownloader(new OrderCallback() {
            public void onData(byte[] data) {
                routeData = data;
            }

            public OrderInfo getOrderInfo() {
                return null;
            }
        });
        helper.setStartPosition(gps(FROM));
        helper.setDestinationPosition(TO);
        assertTrue(helper.calculateRoute());
        long end = System.currentTimeMillis() + 5000;
        while (routeData == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(routeData);
        return routeData;
    }

    private static GpsPoint gps(LatLng p) {
        GpsPoint g = new GpsPoint();
        g.latitude = p.latitude;
        g.longitude = p.longitude;
        g.provider = GpsPoint.PROVIDER_GPS;
        return g;
    }
}
