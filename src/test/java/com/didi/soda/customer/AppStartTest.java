/*
 * The tests run the app's real start-up under Robolectric: the manifest's Application and its
 * lifecycle listeners, the launcher's splash screen, and the hand-off to the main screen. All of
 * it talks to the local server that startServer brings up once for the class. Time moves only when
 * the main looper is idled, so a step that waits on a delay or a server reply finishes only after
 * enough idling. Permissions are granted or denied before the splash screen is built, and that
 * choice decides whether the splash moves on to the main screen.
 */
package com.didi.soda.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.didi.app.nova.foundation.application.ApplicationLifecycleListener;
import com.didi.app.nova.foundation.application.FoundationApplication;
import com.didi.app.nova.foundation.application.FoundationApplicationListener;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.activity.SplashActivity;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.splash.SplashUtils;
import com.didi.soda.customer.storage.SplashConfig;
import com.didi.soda.customer.storage.SplashConfigStorage;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.swarm.launcher.util.SwarmServices;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as the README's start command runs it: the manifest's Application, the launcher activity,
 * on to the main screen, against the local server replacement. Prints the main screen's texts and saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Granted all together or denied all together; the splash screen moves on only in the first
     * case.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before the first test builds any activity.
        AppOnLocalServer.serve();
    }

    @Test
    public void startsFromTheLauncherToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application Robolectric created from the manifest must be the foundation one, and
        // the two lookups below succeed only if its lifecycle listeners already ran during
        // creation.
        assertTrue(app instanceof FoundationApplication);
        // the lifecycle listeners ran: the swarm holds the app, the location service is up
        assertNotNull(SwarmServices.lookup(Application.class));
        assertNotNull(ServiceManager.getService(ILocation.class));

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Gives the device a location before any activity starts; the city assertions at the end
        // of this test depend on it.
        AppOnLocalServer.locate();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Moves the main looper's clock three seconds forward so the splash screen's delayed
        // hand-off runs; the next started activity must then be the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Twenty rounds of a 100 ms real sleep followed by draining the main looper, about two
        // seconds in all, let work done off the main thread post its results back before the
        // screen is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen texts: " + texts);
        assertFalse(texts.isEmpty());
        // the app's place is resolved: the city the web pages are told (Soda.getCityInfo) is the device's
        assertTrue(AppOnLocalServer.waitFor(() -> LocationUtil.getCachedCityId() == 1));
        assertEquals("North City", LocationUtil.getCachedCityName());
        // The path is relative to the working directory; savePicture creates the parent folder if
        // it is missing.
        savePicture(root, new File("target/start-screen.png"));
    }

    @Test
    public void splashShowsTheServersPictureWithItsCountdownAndATapOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        AppOnLocalServer.locate();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the first start has no picture yet: the main screen fetches the server's splash and its picture
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // On the very first start no splash picture is stored yet, so the image view stays
        // invisible.
        assertEquals(View.INVISIBLE, first.get().findViewById(R.id.customer_page_splash_image).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup();
        first.pause().stop().destroy();
        // Waits until the main screen has fetched the splash configuration and stored its first
        // item with cachedFlag 1; the rest of the test builds on that stored item.
        assertTrue(AppOnLocalServer.waitFor(() -> {
            List<SplashConfig.SplashConfigItem> stored = EventBus2.get(SplashConfigStorage.class).getConfig().items;
            return stored != null && !stored.isEmpty() && stored.get(0).cachedFlag == 1;
        }));

        // back from the background: the picture with its skip countdown; a tap opens its link, the server's shop
        main.pause().stop().start().resume();
        Intent back = null;
        // Drains every activity the app started and keeps the last one aimed at SplashActivity;
        // any other intents in the queue are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            back = SplashActivity.class.getName().equals(started.getComponent().getClassName()) ? started : back;
        }
        assertNotNull(back);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, back).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.customer_page_splash_image).getVisibility());
        TextView skip = splash.findViewById(R.id.customer_page_splash_skip);
        // The countdown starts at 3 and drops by one for each second of looper time, so idling one
        // second turns 3 Skip into 2 Skip.
        assertEquals("3 Skip", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("2 Skip", skip.getText().toString());
        splash.findViewById(R.id.customer_page_splash_image).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main.get()) instanceof BusinessHomePage
                && AppOnLocalServer.shows(main.get().getWindow().getDecorView(), "Noodle House")));

        // two hours on, the launcher shows it too, and a tap hands its link to the main screen
        SplashUtils.setLastShowTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2));
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.customer_page_splash_image).getVisibility());
        again.findViewById(R.id.customer_page_splash_image).performClick();
        // From the launcher, the tap does not open the shop itself: it passes the link to the next
        // activity as the OutsideScheme extra.
        assertEquals("sodacustomer://soda/businessPage?shopid=s101",
                shadowOf(again).getNextStartedActivity().getStringExtra("OutsideScheme"));
    }

    @Test
    public void loaderRunsTheFoundationListenerBeforeTheAppsOwn() {
        Iterator<ApplicationLifecycleListener> listeners = ServiceLoader.load(ApplicationLifecycleListener.class).iterator();
        // ServiceLoader yields the listeners in registration order; exactly two are expected, the
        // foundation's first.
        assertTrue(listeners.next() instanceof FoundationApplicationListener);
        assertTrue(listeners.next() instanceof AppLifecycleInit);
        assertFalse(listeners.hasNext());
    }

    @Test
    public void splashAsksForPermissionsAndWaitsWhenTheyAreDenied() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(PERMISSIONS);
        // Built without an intent, unlike the launch path of the other tests.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // nothing moves on to the main screen while the permissions are missing
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Even after three seconds of looper time, no started intent may target MainActivity;
            // intents without an explicit component are let through.
            assertTrue(started.getComponent() == null
                    || !MainActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so texts inside
        // hidden containers are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void savePicture(View root, File file) throws Exception {
        // A root that has not been laid out reports 0, so width and height each fall back on their
        // own to 480 by 800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
