package com.didi.soda.home.page;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.app.nova.skeleton.Page;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.rpc.CustomerRpcFactory;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import localserver.HomeHandlers;
import localserver.LocalServer;

/**
 * The app started from its manifest, talking to the local server through the debug base-URL
 * setting: the main screen, its top page and waiting for answers.
 */
public final class AppOnLocalServer {

    private AppOnLocalServer() {
    }

    public static MainActivity start() throws Exception {
        DebugConfig.enabled = true;
        DebugConfig.setOverrideBaseUrl(LocalServer.start());
        HomeHandlers.register();
        SFRpcServiceFactory.clearCache();
        CustomerRpcFactory.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void stop() {
        LocalServer.stop();
        DebugConfig.setOverrideBaseUrl(null);
        DebugConfig.enabled = false;
    }

    public static Page topPage(MainActivity activity) {
        return activity.getPageInstrument().getTopPage();
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
