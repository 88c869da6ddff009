/*
 * Tests check that the pay SDK's web entry points start CustomerWebActivity for a result, on a
 * plain host activity, with a WebConfig under "WebPage.Key.WebConfig". setUp points NetConstant's
 * server URL property at the local server, registers PassengerPayHandlers and builds the host.
 * tearDown clears the property and stops the server. The PayPal launch arrives only after server
 * replies, so it is polled for. The card check launch is read at once.
 */
package com.didi.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.base.web.WebSignParam;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.soda.customer.h5.CustomerWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;
import localserver.SignHandlers;

/** The pay SDK's web pages (PayPal sign, card check) open in the app's web activity for a result. */
@RunWith(RobolectricTestRunner.class)
public class DidiPayApiPaypalTest {

    /**
     * The host activity; launches are read back through its shadow.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty(NetConstant.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(NetConstant.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    /**
     * Polls up to 300 times. Each time it sleeps 10 ms, idles the main looper by 100 ms and checks
     * for a started-for-result activity. It returns null if nothing came within those rounds,
     * which the caller's first field access then turns into a failure.
     */
    private ShadowActivity.IntentForResult waitForPage() throws InterruptedException {
        ShadowActivity.IntentForResult page = null;
        for (int i = 0; i < 300 && page == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            page = shadowOf(activity).getNextStartedActivityForResult();
        }
        return page;
    }

    @Test
    public void paypalOpensTheSignPageInTheAppsWebActivity() throws Exception {
        DIdiNoPasswordData.Param param = new DIdiNoPasswordData.Param();
        param.token = "t-1";
        param.bindType = 1;

        DidiPayApiFactory.createDidiPay().paypal(activity, param, 7);
        ShadowActivity.IntentForResult page = waitForPage();

        // The request code 7 passed to paypal must come back unchanged on the launch.
        assertEquals(7, page.requestCode);
        assertEquals(CustomerWebActivity.class.getName(), page.intent.getComponent().getClassName());
        WebConfig config = page.intent.getParcelableExtra("WebPage.Key.WebConfig");
        // The URL is given as the failure message. It must come from the local server and carry
        // channel 152.
        assertTrue(config.url, config.url.startsWith(LocalServer.getBaseUrl()) && config.url.contains("channel_id=152"));
        assertTrue(SignHandlers.isSignRequested(152));
    }

    @Test
    public void cardCheckPageIsPostedWithItsBody() throws Exception {
        WebSignParam param = new WebSignParam();
        param.activity = activity;
        param.url = LocalServer.getBaseUrl() + "/3ds";
        param.postData = "a=1";
        param.requestCode = 9;
        WebBrowserUtil.startCreditCardWebActivity(param);

        // Read right away with no settling, so the launch must be recorded synchronously.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, page.requestCode);
        WebConfig config = page.intent.getParcelableExtra("WebPage.Key.WebConfig");
        assertEquals("a=1", config.postData);
        // Sets up the web activity from a copy of the intent. With no assertion after it, only a
        // throw during setup fails the test.
        Robolectric.buildActivity(CustomerWebActivity.class, new Intent(page.intent)).setup();
    }
}
