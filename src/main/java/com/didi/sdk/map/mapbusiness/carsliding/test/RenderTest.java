/*
 * Drives a car-sliding renderer with made-up driver data on a timer, so its animation can be
 * checked by eye. The constructor builds the renderer from a map and gives it one taxi bitmap.
 * testRender schedules a task that posts renderDrivers to the main thread, starting after 2 s and
 * repeating every 5 s. Each tick builds either ten randomly placed drivers or one driver that
 * follows one of four fixed route segments, and tickCount chooses which. The timer is static, so
 * it is shared by all instances; destroy stops the task and timer and then hides and destroys the
 * renderer.
 */
package com.didi.sdk.map.mapbusiness.carsliding.test;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.didimapbusiness.R;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车辆行驶绘制Test类
 */
public class RenderTest {

    private static final String TAG = RenderTest.class.getSimpleName();

    /**
     * 静态初始化的车辆动画坐标点，用于坐标类型绘制测试
     */
    private static final LatLng[] samplePoints = {new LatLng(40.045714, 116.307659),
            new LatLng(40.046714, 116.301659),
            new LatLng(40.035714, 116.311659),
            new LatLng(40.04, 116.319),
            new LatLng(40.043714, 116.308659),
            new LatLng(40.03999, 116.31253543),
            new LatLng(40.041, 116.314329),
            new LatLng(40.031452, 116.305213),
            new LatLng(40.049631, 116.313343),
            new LatLng(40.031653, 116.304444),
            new LatLng(40.050211, 116.311659),
            new LatLng(40.029865, 116.319892),
            new LatLng(40.034793, 116.343543),
            new LatLng(40.051234, 116.308542)};

    /**
     * 车辆轨迹绘制测试点坐标
     */
    private static final LatLng[] routeFirst = new LatLng[]{
            new LatLng(40.056198, 116.303072),
            new LatLng(40.054030, 116.304703),
            new LatLng(40.050548, 116.306419),
            new LatLng(40.043321, 116.310711),
    };
    /**
     * The four route arrays are used in turn by tickCount % 4, and each holds four points;
     * consecutive segments do not share endpoints.
     */
    private static final LatLng[] routeSecond = new LatLng[]{
            new LatLng(40.037538, 116.315775),
            new LatLng(40.035829, 116.308737),
            new LatLng(40.034055, 116.301527),
            new LatLng(40.033792, 116.291742),
    };
    private static final LatLng[] routeThird = new LatLng[]{
            new LatLng(40.034055, 116.287279),
            new LatLng(40.036224, 116.287278),
            new LatLng(40.040101, 116.286764),
            new LatLng(40.046934, 116.286678),
    };
    private static final LatLng[] routeFourth = new LatLng[]{
            new LatLng(40.051796, 116.286163),
            new LatLng(40.052388, 116.289167),
            new LatLng(40.053110, 116.293116),
            new LatLng(40.055081, 116.299896),
    };

    /**
     * 用于轨迹绘制测试的安路线点
     */
    private static List<LatLng[]> routes = new ArrayList<LatLng[]>();

    static {
        // The order of these adds sets the route index: 0 is routeFirst through 3 is routeFourth.
        routes.add(routeFirst);
        routes.add(routeSecond);
        routes.add(routeThird);
        routes.add(routeFourth);
    }

    private CarSlidingRender render;
    /**
     * Static, so calling testRender on any instance cancels a timer started by another, and
     * destroy on any instance clears it.
     */
    private static Timer renderTimer;
    private TimerTask renderTask;

    /**
     * Counts rendered ticks and is incremented after each tick in either mode. In random mode it
     * offsets driver ids: tick 0 makes ids "0".."9" and tick 1 makes "1".."10", so nine ids carry
     * over between ticks.
     */
    private int tickCount = 0;

    private Handler mainHandler;

    public RenderTest(Context context, Map map) {

        render = CarSlidingRenderFactory.createRender(map);
        BitmapDescriptor fromResource = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.one_didimapbusiness_taxi));
        // The same descriptor is passed for both icon arguments.
        render.initIcon(fromResource, fromResource);

        // Timer tasks run on the Timer's own background thread, so render calls are posted through
        // this main-looper handler.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 车辆移动测试
     *
     * @param renderDriverType 绘制司机类型：坐标类型
     */
    public void testRender(final boolean renderDriverType) {

        // The task only posts to the main thread; all map work happens inside renderDrivers there.
        renderTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        renderDrivers(renderDriverType);
                    }
                });
            }
        };

        // A cancelled Timer cannot schedule new tasks, so the old one is stopped and a fresh one
        // is made each call; this also keeps repeated calls from stacking timers.
        if (renderTimer != null) renderTimer.cancel();
        renderTimer = new Timer();

        //每间隔5s, 更新一次司机的位置
        renderTimer.schedule(renderTask, 2000, 5000);
    }

    /**
     * 封装车辆行为数据的TEST
     *
     * @param renderDriverType
     */
    private void renderDrivers(boolean renderDriverType) {

        // true builds random point drivers; false builds one driver moving along a route.
        if (renderDriverType) {

            //绘制司机类型：坐标类型

            DriverCollection driverCollection = new DriverCollection();
            RenderParams.Builder builder = new RenderParams.Builder();

            Random rand = new Random();
            float angle;
            for (int i = tickCount; i < tickCount + 10; i++) {
                // nextInt(length - 1) gives an index from 0 to 12, so each pick is among the first
                // 13 of the 14 points, and drivers may share a point.
                LatLng point = samplePoints[rand.nextInt(samplePoints.length - 1)];
                VectorCoordinateList list = new VectorCoordinateList();
                // A new Random gives each driver a heading from 0 to 359.
                angle = new Random().nextInt(360);
                // Each driver gets a single coordinate with timestamp 0, so it has no path, only a
                // position and heading.
                list.add(new VectorCoordinate(point.latitude, point.longitude, angle, 0));
                Driver driver = new Driver(String.valueOf(i));
                driver.setVectorCoordinateList(list);
                driverCollection.add(driver);
            }

            builder.setDriverCollection(driverCollection);
            // The slide duration matches the 5 s timer period, so each move lasts until the next
            // tick.
            builder.setSlidingTimeMillis(5 * 1000L);
            builder.setRenderStrategy(RenderStrategy.SLIDE);
            builder.setFadeAnimEnable(true, true);
            builder.setAngleSensitive(true);

            RenderParams params = builder.create();
            render.render(params);

        } else {

            //绘制司机类型：轨迹类型

            RenderParams.Builder builder = new RenderParams.Builder();
            DriverCollection driverCollection = new DriverCollection();

            VectorCoordinateList list = new VectorCoordinateList();
            // Ticks 0, 1, 2, 3, 4 select the first, second, third, fourth and then first route
            // again.
            LatLng[] latLngs = routes.get(tickCount % 4);
            for (int i = 0; i < latLngs.length; i++) {
                LatLng point = latLngs[i];
                float angle = new Random().nextInt(360);
                // Timestamps are the current time plus the point index, so the four points rise by
                // 1 ms each in route order.
                list.add(new VectorCoordinate(point.latitude, point.longitude, angle, System.currentTimeMillis() + i));
            }
            // The id is fixed across ticks, unlike the random branch where the ids change every
            // tick.
            Driver driver = new Driver("unique_id");
            driver.setVectorCoordinateList(list);
            driverCollection.add(driver);

            builder.setDriverCollection(driverCollection);
            builder.setSlidingTimeMillis(5 * 1000L);
            builder.setRenderStrategy(RenderStrategy.SLIDE);
            builder.setFadeAnimEnable(true, true);
            builder.setAngleSensitive(true);
            builder.addVectorCoordinateFilter(new TimestampFilter());
            builder.addVectorCoordinateFilter(new DistanceFilter(10));
            RenderParams params = builder.create();
            render.render(params);
        }

        tickCount++;
    }

    /**
     * Cancels the task before the timer, then hides the renderer with true before destroying it.
     */
    public void destroy() {

        if (renderTask != null) {
            renderTask.cancel();
            renderTask = null;
        }

        if (renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }

        if (render != null) {
            render.hide(true);
            render.destroy();
        }
    }
}
