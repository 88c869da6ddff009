/*
 * Opens the password check through DidipayPageSDK.verifyPwdNativeWithParams from a plain activity,
 * builds the page from the intent it started, and types digits on its keyboard. setUp starts the
 * local server, points the SDK at it and sets the password the server accepts, all before the page
 * is built. Each completion code the page reports is kept in codes. The right password gives one
 * success code and finishes the page; a wrong one gives no code, shows the server's message and
 * leaves the page open.
 */
package com.didi.didipay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import localserver.DidipayHandlers;
import localserver.LocalServer;

/** The wallet's password check opened by DidipayPageSDK, against the password stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DidipayVerifyPwdTest {

    /**
     * Codes passed to the completion callback, in order; empty while the page is still open.
     */
    private final List<DDPSDKCode> codes = new ArrayList<>();
    private Activity page;

    @Before
    public void setUp() throws Exception {
        // This must come before the page is built, so its requests go to this server.
        System.setProperty(DidipayConfig.SERVER_URL_PROPERTY, LocalServer.start());
        DidipayHandlers.register();
        DidipayHandlers.setPassword("246810");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = "ticket-1";
        DidipayPageSDK.verifyPwdNativeWithParams(caller, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String msg, Map ext) {
                codes.add(code);
            }
        });
        // Robolectric records the started intent instead of launching it, so the page activity is
        // built from that intent here.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(DidipayVerifyPwdActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(DidipayConfig.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text; returns null when
     * none matches.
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

    private void type(String password) throws Exception {
        // Clicks each digit key through the parent of its label; a digit not on screen makes
        // withText return null, and this line throws.
        for (char digit : password.toCharArray()) {
            ((View) withText(page.getWindow().getDecorView(), String.valueOf(digit)).getParent()).performClick();
        }
        // Thirty rounds of a 10 ms sleep and a 100 ms main-looper drain give the server check time
        // to answer and the page time to react.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void rightPasswordCompletesWithSuccess() throws Exception {
        type("246810");
        // One correct entry must produce exactly one callback.
        assertEquals(1, codes.size());
        assertEquals(DDPSDKCode.DDPSDKCodeSuccess, codes.get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndKeepsThePageOpen() throws Exception {
        type("111111");
        assertTrue(codes.isEmpty());
        assertNotNull(withText(page.getWindow().getDecorView(), "Wrong payment password"));
        assertFalse(page.isFinishing());
    }
}
