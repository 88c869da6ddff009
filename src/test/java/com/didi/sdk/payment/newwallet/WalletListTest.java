/*
 * Tests the new wallet. setUp writes a toggles file that allows "wallet_new", switches the default
 * locale, points "payment.server.url" at the local server, registers WalletHandlers and installs a
 * CommonProxyHolder proxy. tearDown restores each of these. The test opens the wallet through
 * DidiPayApiFactory, builds the home from the recorded intent, finds texts by a view tree search,
 * clicks a row, and builds the coupon list from the next launch.
 */
package com.didi.sdk.payment.newwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.DidiWalletData;
import com.didi.sdk.payment.newwallet.view.activity.WalletMainListActivity;
import com.didi.sdk.payment.newwallet.view.activity.WalletVoucherListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.WalletHandlers;

/**
 * The new wallet opened by IDidiPayApi.wallet: its home from the wallet server, and the coupon module opening the coupon list.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletListTest {

    /**
     * Holds the default locale so tearDown can put it back.
     */
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        // A temp file holds the toggles JSON with one toggle. The property points at its absolute
        // path.
        File toggles = File.createTempFile("toggles", ".json");
        Files.write(toggles.toPath(), "{\"toggles\": [{\"name\": \"wallet_new\", \"allow\": 1}]}".getBytes("UTF-8"));
        System.setProperty(Apollo.TOGGLES_PROPERTY, toggles.getAbsolutePath());
        locale = Locale.getDefault();
        // The default locale is changed for the test only and restored in tearDown.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        System.setProperty("payment.server.url", LocalServer.start());
        WalletHandlers.register();
        // isLogin always returns true and startLogin does nothing. Base params pass through
        // unchanged, risk params are empty, and common params carry token "token-1", the same as
        // the wallet data.
        CommonProxyHolder.setProxy(new CommonProxyHolder.ICommonProxy() {
            public HashMap<String, Object> addBaseParam(Context ctx, HashMap<String, Object> map) {
                return map;
            }

            public boolean isLogin(Context context) {
                return true;
            }

            public void startLogin(Context context) {
            }

            public HashMap<String, Object> getRiskParam(Context context) {
                return new HashMap<>();
            }

            public HashMap<String, Object> getCommonParam(Context context) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", "token-1");
                return map;
            }
        });
    }

    @After
    public void tearDown() {
        System.clearProperty(Apollo.TOGGLES_PROPERTY);
        Locale.setDefault(locale);
        System.clearProperty("payment.server.url");
        // The proxy is reset to null, so no later test sees this login state.
        CommonProxyHolder.setProxy(null);
        LocalServer.stop();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals the given
     * text exactly and that is shown, or null if there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Thirty rounds, each a 10 ms sleep followed by 100 ms of main looper idling.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void couponModuleOpensTheCouponList() throws Exception {
        // One coupon worth 500, which the list shows as "5.00" and the home counts as "1
        // available".
        WalletHandlers.addCoupon("Lunch coupon", 500);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidiWalletData data = new DidiWalletData();
        data.token = "token-1";
        DidiPayApiFactory.createDidiPay().wallet(caller, data);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // wallet must start the new wallet's action, not a component.
        assertEquals("com.didi.sdk.payment.newwallet", intent.getAction());
        Activity home = Robolectric.buildActivity(WalletMainListActivity.class, intent).setup().get();
        settle();
        assertNotNull(withText(home.getWindow().getDecorView(), "Balance"));
        View coupons = withText(home.getWindow().getDecorView(), "1 available");
        // The click goes to the text's parent, the row that holds it.
        assertNotNull(coupons);
        ((View) coupons.getParent()).performClick();

        // The coupon row must have started the next page from the home.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        Activity list = Robolectric.buildActivity(WalletVoucherListActivity.class, next).setup().get();
        settle();
        assertNotNull(withText(list.getWindow().getDecorView(), "Lunch coupon"));
        // 500 is shown as 5.00.
        assertNotNull(withText(list.getWindow().getDecorView(), "5.00"));
    }
}
