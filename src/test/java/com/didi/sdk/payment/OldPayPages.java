/*
 * Static helpers shared by the old pay page tests. serve starts the local server and points
 * NetConstant at it, stop takes both down, installAlipay makes the package manager report Alipay,
 * and settle lets pending work run. serve and stop are meant as a pair, and each calls
 * NetConstant.initUrl after changing the URL property.
 */
package com.didi.sdk.payment;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.didi.sdk.payment.aliapi.AliPayHelper;
import com.didi.sdk.payment.util.NetConstant;
import com.didichuxing.apollo.sdk.Apollo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;

/**
 * What the old pay page tests share: the pay server on the local server and the start's toggles, an installed Alipay,
 * letting a page settle.
 */
public final class OldPayPages {

    private OldPayPages() {
    }

    public static void serve() throws IOException {
        System.setProperty(NetConstant.SERVER_URL_PROPERTY, LocalServer.start());
        // Called after each change of the property, in serve and in stop alike.
        NetConstant.initUrl();
        PassengerPayHandlers.register();
        // the start's toggles
        if (System.getProperty(Apollo.TOGGLES_PROPERTY) == null) {
            System.setProperty(Apollo.TOGGLES_PROPERTY, "stubs/localserver/apollo-toggles.json");
        }
    }

    public static void stop() {
        System.clearProperty(NetConstant.SERVER_URL_PROPERTY);
        NetConstant.initUrl();
        LocalServer.stop();
    }

    public static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = AliPayHelper.ALIPAY_PACKAGE_NAME;
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = AliPayHelper.ALIPAY_PACKAGE_NAME;
        // Registered on the shadow package manager, so package queries in the pages find Alipay
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /**
     * Each round sleeps 10 ms of real time, then idles the main looper by 200 ms. For example,
     * settle(30) waits at least 300 ms and advances 6 s of looper time. An interrupt fails the
     * test as an AssertionError.
     */
    public static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }
}
