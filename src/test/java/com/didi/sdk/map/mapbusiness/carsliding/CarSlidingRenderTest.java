/*
 * Tests the car-sliding renderer on a map, and its coordinate filters. setUp creates a MapView,
 * runs the main looper so onMapReady sets the map, builds the renderer with
 * CarSlidingRenderFactory and gives it two icons from one bitmap. The renderer's markers are read
 * back from the map's element group named by TAG. params wraps drivers in RenderParams with a 2000
 * ms slide, the SLIDE strategy, fade in and out, angle sensitivity and a TimestampFilter. The
 * first test advances the looper by set amounts to sample the animation; the second calls the
 * filters directly.
 */
package com.didi.sdk.map.mapbusiness.carsliding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallBack;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.Marker;
import com.didi.sdk.map.mapbusiness.carsliding.api.CarSlidingRender;
import com.didi.sdk.map.mapbusiness.carsliding.api.CarSlidingRenderFactory;
import com.didi.sdk.map.mapbusiness.carsliding.filter.DistanceFilter;
import com.didi.sdk.map.mapbusiness.carsliding.filter.TimestampFilter;
import com.didi.sdk.map.mapbusiness.carsliding.model.Driver;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderParams;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderStrategy;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarSlidingRenderTest {
    /**
     * Element group name under which the renderer's markers are read back from the map.
     */
    private static final String TAG = "car_sliding_marker";
    private Map map;
    private CarSlidingRender render;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        MapView view = new MapView(context);
        view.init(MapVendor.DIDI);
        view.getMapAsync(new OnMapReadyCallBack() {
            @Override
            public void onMapReady(Map m) {
                map = m;
            }
        });
        // Runs the posted onMapReady so map is set before the renderer is created from it.
        ShadowLooper.idleMainLooper();
        render = CarSlidingRenderFactory.createRender(map);
        Bitmap car = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        render.initIcon(BitmapDescriptorFactory.fromBitmap(car), BitmapDescriptorFactory.fromBitmap(car));
    }

    @Test
    public void carsAppearSlideAlongTheirPositionsAndLeave() {
        // A driver with a single position is drawn at that point with no slide.
        render.render(params(driver("rider", point(40.000, 116.300, 1))));
        List<IMapElement> cars = map.getElementGroup(TAG);
        assertEquals(1, cars.size());
        Marker rider = (Marker) cars.get(0);
        assertEquals(40.000, rider.getPosition().latitude, 1e-9);

        // two new positions: 1 km north, then 1 km east; the slide takes 2 s at an even speed
        render.render(params(driver("rider", point(40.009, 116.300, 2), point(40.009, 116.3117, 3))));
        // After 1000 of the 2000 ms the car has covered 1 of the 2 equal km legs, so it sits at
        // the first point.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(40.009, rider.getPosition().latitude, 0.0005);
        assertEquals(116.300, rider.getPosition().longitude, 0.0005);
        // 1000 + 1100 ms goes past the 2000 ms slide, so the car rests exactly on the last point.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(116.3117, rider.getPosition().longitude, 1e-6);

        // a car left out of the next update fades out and is taken off
        render.render(params(driver("other", point(40.1, 116.4, 4))));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        List<IMapElement> now = map.getElementGroup(TAG);
        assertEquals(1, now.size());
        assertEquals(40.1, ((Marker) now.get(0)).getPosition().latitude, 1e-9);

        render.destroy();
        // destroy must take every marker out of the group.
        assertTrue(map.getElementGroup(TAG).isEmpty());
    }

    @Test
    public void filtersDropStaleAndNearbyPositions() {
        VectorCoordinate current = point(40.0, 116.3, 100);
        VectorCoordinateList list = new VectorCoordinateList();
        list.add(point(40.001, 116.3, 90));    // older than the car's position
        list.add(point(40.002, 116.3, 101));
        list.add(point(40.003, 116.3, 101));   // same time again
        list.add(point(40.004, 116.3, 102));
        // Keeps a point only when it is newer than the last kept time. 90 is older than the car's
        // 100, and the second 101 equals the kept 101, so 101 and 102 are left.
        VectorCoordinateList kept = new TimestampFilter().filter(current, list);
        assertEquals(2, kept.size());
        assertEquals(101, kept.get(0).getTimeStamp());
        assertEquals(102, kept.get(1).getTimeStamp());

        VectorCoordinateList near = new VectorCoordinateList();
        near.add(point(40.00005, 116.3, 101));  // about 5.5 m away
        near.add(point(40.0002, 116.3, 102));   // about 22 m from the car
        near.add(point(40.00025, 116.3, 103));  // about 5.5 m from the one before
        // DistanceFilter(10) drops a point closer than 10 m to the last kept position. The 5.5 m
        // point is measured from the car, and the 103 point is measured from the kept 102 point,
        // so only 102 stays.
        VectorCoordinateList far = new DistanceFilter(10).filter(current, near);
        assertEquals(1, far.size());
        assertEquals(102, far.get(0).getTimeStamp());
    }

    private static VectorCoordinate point(double lat, double lng, long ts) {
        // Only the timestamp ts varies between points; the third constructor argument is always 0
        // in these tests.
        return new VectorCoordinate(lat, lng, 0, ts);
    }

    private static Driver driver(String id, VectorCoordinate... points) {
        VectorCoordinateList list = new VectorCoordinateList();
        for (VectorCoordinate p : points) {
            list.add(p);
        }
        Driver driver = new Driver(id);
        driver.setVectorCoordinateList(list);
        return driver;
    }

    private static RenderParams params(Driver... drivers) {
        DriverCollection collection = new DriverCollection();
        for (Driver d : drivers) {
            collection.add(d);
        }
        return new RenderParams.Builder().setDriverCollection(collection).setSlidingTimeMillis(2000)
                .setRenderStrategy(RenderStrategy.SLIDE).setFadeAnimEnable(true, true)
                .setAngleSensitive(true).addVectorCoordinateFilter(new TimestampFilter()).create();
    }
}
