/*
 * Opens the withhold pay-method list against the local sign server with one channel already marked
 * signed. It finds rows by their shown titles and checks that choosing the priority option in the
 * Alipay row's popup makes that channel the server's default. setUp points the sign API at the
 * server and installs a login proxy, open() launches the page and settles, and tearDown undoes
 * each global setting.
 */
package com.didi.payment.paymethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.payment.paymethod.api.SignApiImpl;
import com.didi.payment.paymethod.feature.china.sign.view.activity.PayMethodListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.SignHandlers;

/** The withhold pay-method list: loaded from the sign server, a signed channel made the default. */
@RunWith(RobolectricTestRunner.class)
public class PayMethodListTest {

    private Activity page;

    @Before
    public void setUp() throws Exception {
        System.setProperty(SignApiImpl.SERVER_URL_PROPERTY, LocalServer.start());
        SignHandlers.register();
        // Unlike the global card test, the common params here also carry the token.
        CommonProxyHolder.setProxy(new CommonProxyHolder.ICommonProxy() {
            public HashMap<String, Object> addBaseParam(Context ctx, HashMap<String, Object> map) {
                map.put("token", "token-1");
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

    /**
     * Each test calls this only after arranging the server, because the list is loaded as the page
     * starts.
     */
    private void open() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayMethodListActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(PayMethodListActivity.class, intent).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        System.clearProperty(SignApiImpl.SERVER_URL_PROPERTY);
        CommonProxyHolder.setProxy(null);
        LocalServer.stop();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text. isShown
     * also requires every ancestor to be visible, so hidden copies are skipped. A view that is not
     * a group ends the loop at once through its condition, and the method returns null when
     * nothing matches.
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
     * Thirty rounds of a 10 ms real sleep plus 100 ms of looper time, which lets the list's
     * request return and its results render.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Takes the title's grandparent as the row, so it depends on the title sitting two levels
     * below the clickable row. A missing title fails with a message naming it.
     */
    private View row(String title) {
        View text = withText(page.getWindow().getDecorView(), title);
        assertNotNull(title + " is listed", text);
        return (View) text.getParent().getParent();
    }

    @Test
    public void signedChannelBecomesTheDefault() throws Exception {
        // Marked before open, so the list loads with the channel already signed.
        SignHandlers.markSigned(134);
        open();
        // Only asserts that the WeChat row is listed.
        row("WeChat Pay");
        row("Alipay").performClick();
        settle();
        // The popup is a support fragment found by its tag.
        android.support.v4.app.Fragment popup = ((android.support.v4.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("popup");
        assertNotNull(popup);
        View priority = withText(popup.getView(), page.getString(R.string.paymethod_sign_popup_priority));
        assertNotNull(priority);
        // the row is tall enough to show its 20sp words
        assertTrue(priority.getHeight() >= ((TextView) priority).getLineHeight());
        priority.performClick();
        settle();
        // The channel marked signed at the start, 134, is now the server's default.
        assertEquals(134, SignHandlers.defaultChannel());
    }
}
