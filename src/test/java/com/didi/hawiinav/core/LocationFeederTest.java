/*
 * Feeds location fixes to LocationFeeder and records what it passes to its sink, a NavViewListener
 * built as a dynamic proxy. Fixes do nothing before start(route) or after stop(). Between those
 * calls, each fix yields an attach result, valid near the route's shape and invalid away from it,
 * and the third fix away from it logs the route name once.
 */
package com.didi.hawiinav.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.model.MapState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationFeederTest {

    /**
     * Attach results from updateAttach calls, in order.
     */
    private final List<AttachResult> attaches = new ArrayList<>();
    /**
     * Strings from logEvent calls, in order.
     */
    private final List<String> events = new ArrayList<>();

    /** The guidance view: keeps the attach results and logged events it is given. */
    private NavViewListener view() {
        return (NavViewListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NavViewListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // args[1] of updateAttach is the attach result; args[0] of logEvent is the
                        // logged string.
                        if (method.getName().equals("updateAttach")) {
                            attaches.add((AttachResult) args[1]);
                        } else if (method.getName().equals("logEvent")) {
                            events.add((String) args[0]);
                        }
                        // Returns 0 or false for int and boolean methods, because returning null
                        // there would throw on unboxing; every other method gets null.
                        return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    /**
     * A MapState with only latitude and longitude set.
     */
    private static MapState fix(double lat, double lng) {
        MapState state = new MapState();
        state.latitude = lat;
        state.longitude = lng;
        return state;
    }

    @Test
    public void fixesReachTheViewAttachedAndTheThirdOffRouteOneLogsTheRoute() {
        Route route = new Route(0, 0);
        route.setRouteName("route-1");
        // The shape runs along latitude 40 between longitudes 116.30 and 116.32, given as degrees
        // scaled by a million.
        route.shape.add(new GeoPoint(40000000, 116300000));
        route.shape.add(new GeoPoint(40000000, 116320000));
        LocationFeeder feeder = new LocationFeeder();
        feeder.setSink(view());

        feeder.onLocation(fix(40.0, 116.31));
        // The feeder is not started yet, so this fix produces no attach.
        assertTrue(attaches.isEmpty());

        feeder.start(route);
        // This fix is about 11 m north of the line, so the attach is valid.
        feeder.onLocation(fix(40.0001, 116.31));
        assertEquals(1, attaches.size());
        assertTrue(attaches.get(0).isValidAttach);

        // This fix is 0.01 degrees north, about 1.1 km off the route; it is the first of three
        // such fixes.
        feeder.onLocation(fix(40.01, 116.31));
        feeder.onLocation(fix(40.01, 116.311));
        assertTrue(events.isEmpty());
        feeder.onLocation(fix(40.01, 116.312));
        // attaches.get(3) is the fourth result, from the third off-route fix.
        assertFalse(attaches.get(3).isValidAttach);
        assertEquals(1, events.size());
        assertEquals("route-1", events.get(0));

        feeder.stop();
        // After stop this fix adds nothing, so the count stays at four.
        feeder.onLocation(fix(40.0, 116.31));
        assertEquals(4, attaches.size());
    }
}
