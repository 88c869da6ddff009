package com.didi.soda.home.page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.app.nova.skeleton.Page;
import com.didi.didipay.pay.net.DidipayConfig;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.router.PageRouter;
import com.didi.unifylogin.base.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.didi.unifiedPay.sdk.net.config.Config;
import com.didichuxing.apollo.sdk.Apollo;

import localserver.DeliveryHandlers;
import localserver.HomeHandlers;
import localserver.LocalServer;
import localserver.PassengerPayHandlers;
import localserver.PaymentHandlers;
import localserver.PoiHandlers;
import localserver.RouteHandlers;
import localserver.UpgradeHandler;

/**
 * The app started from its manifest, talking to the local server through the debug base-URL
 * setting: the main screen, its top page and waiting for answers.
 */
public final class AppOnLocalServer {

    private AppOnLocalServer() {
    }

    private static ActivityController<MainActivity> started;

    public static MainActivity start() throws Exception {
        return startAt(40.0718, 116.2432);
    }

    /** The app started with the device at the given place. */
    public static MainActivity startAt(double lat, double lng) throws Exception {
        serve();
        locate(lat, lng);
        started = Robolectric.buildActivity(MainActivity.class).setup();
        return started.get();
    }

    /** The whole local server (feed, places, payment, deliveries, routes, upgrade), every server setting pointed at it. */
    public static String serve() throws Exception {
        String url = LocalServer.start();
        DebugConfig.enabled = true;
        DebugConfig.setOverrideBaseUrl(url);
        HomeHandlers.register();
        PoiHandlers.register();
        PaymentHandlers.register();
        PassengerPayHandlers.register();
        DeliveryHandlers.register();
        RouteHandlers.register();
        System.setProperty("poibase.url", url);
        System.setProperty("address.common.url", url);
        System.setProperty("map.route.server", url);
        System.setProperty(Config.SERVER_URL_PROPERTY, url);
        System.setProperty(DidipayConfig.SERVER_URL_PROPERTY, url);
        System.setProperty("upgrade.url", url);
        UpgradeHandler.mount();
        LoginModel.setBaseUrl(url + "/passport");
        if (System.getProperty(Apollo.TOGGLES_PROPERTY) == null) {
            System.setProperty(Apollo.TOGGLES_PROPERTY, "stubs/localserver/apollo-toggles.json");
        }
        SFRpcServiceFactory.clearCache();
        CustomerRpcFactory.reset();
        return url;
    }

    /** Location allowed, and the device stands in the data's first city. */
    public static void locate() {
        locate(40.0718, 116.2432);
    }

    public static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** Ends the started main screen (its pages with it, so the router finds none of them later) and the server. */
    public static void stop() {
        if (started != null) {
            started.pause().stop().destroy();
            started = null;
        }
        LocalServer.stop();
        DebugConfig.setOverrideBaseUrl(null);
        DebugConfig.enabled = false;
    }

    public static Page topPage(MainActivity activity) {
        return activity.getPageInstrument().getTopPage();
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(null, condition);
    }

    /**
     * As waitFor, drawing the view's window each turn: the test's window never draws, and what settles while it draws (a
     * drawer sliding open) moves only so.
     */
    public static boolean waitFor(View drawn, Callable<Boolean> condition) throws Exception {
        // ten seconds of the app's clock and of the server's, whichever ends later (a loaded machine turns slower)
        long start = System.currentTimeMillis();
        for (int turn = 0; turn < 200 || System.currentTimeMillis() < start + 10000; turn++) {
            if (System.currentTimeMillis() > start + 60000) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (drawn != null) {
                View root = drawn.getRootView();
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
            }
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Whether a shown text view under the view reads the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the shown text's nearest clickable view. */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(text, view != null);
        view.performClick();
    }

    /**
     * A finger's tap on the screen at the view's centre, sent through its window: a view that lies over it takes the
     * tap, and a view of no size gets none.
     */
    public static void tap(View view) {
        assertTrue("shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of the shops the view shows (its shown shop rows' names), in order. */
    public static List<String> shops(View view, List<String> names) {
        if (view.getId() == R.id.tv_business_name && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shops(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    /** Opens the shop's page and finds the goods' card in its menu. */
    public static View openShopMenuCard(final MainActivity activity, String shopId, final String goods) throws Exception {
        PageRouter.getInstance().path("businessPage").putExtra("shopid", shopId).open();
        assertTrue(waitFor(() -> topPage(activity) instanceof BusinessHomePage));
        final View menu = topPage(activity).getView().findViewById(R.id.scv_business);
        assertTrue(waitFor(menu, () -> shows(menu, goods)));
        View card = find(menu, goods);
        while (card.getParent() != menu) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** The shown text's view. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
