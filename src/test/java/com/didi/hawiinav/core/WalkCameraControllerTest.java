package com.didi.hawiinav.core;

import static org.junit.Assert.assertEquals;

import com.didi.hawiinav.route.model.Route;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The walking camera jumps to the first position, then moves through each crossed shape point to the walker; it never goes back. */
@RunWith(RobolectricTestRunner.class)
public class WalkCameraControllerTest {
    private final List<Integer> moves = new ArrayList<>();

    @Test
    public void followsTheWalkerAlongTheShape() {
        Route route = new Route(0, 0);
        for (int i = 0; i < 4; i++) {
            route.shape.add(new GeoPoint(19430000 + i * 1000, -99130000));
        }
        WalkCameraController camera = new WalkCameraController(null, new CameraIndexListener() {
            @Override
            public void onCameraMove(int index, LatLng center) {
                moves.add(index);
            }
        });
        camera.start();
        camera.setRoute(route);

        camera.walkedOnRoute(0, new LatLng(19.430, -99.130), 0, false);
        assertEquals(Arrays.asList(0), moves);

        camera.walkedOnRoute(2, new LatLng(19.4325, -99.130), 0, false);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(0, 1, 1, 2, 2, 2, 2), moves);

        camera.walkedOnRoute(1, new LatLng(19.431, -99.130), 0, false);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(7, moves.size());
    }

    @Test
    public void reachingTheLastShapePointMovesTheCameraThere() {
        Route route = new Route(0, 0);
        route.shape.add(new GeoPoint(19430000, -99130000));
        route.shape.add(new GeoPoint(19431000, -99130000));
        WalkCameraController camera = new WalkCameraController(null, (index, center) -> moves.add(index));
        camera.start();
        camera.setRoute(route);
        camera.walkedOnRoute(0, new LatLng(19.430, -99.130), 0, false);
        camera.walkedOnRoute(1, new LatLng(19.431, -99.130), 0, false);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(1), moves.get(moves.size() - 1));
    }
}
