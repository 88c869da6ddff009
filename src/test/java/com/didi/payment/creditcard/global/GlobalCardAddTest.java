/*
 * Runs the global add-card page against the local sign server. setUp points the card SDK at the
 * server, installs a login proxy, launches the page through its own helper and replays the intent
 * into a built activity. The test types a card, taps commit and waits for the server to receive
 * the sealed card. It then marks the card signed and waits for the page to finish with the card's
 * index. Real sleeps give network threads time, while idling the main looper runs the results they
 * post.
 */
package com.didi.payment.creditcard.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.activity.GlobalCreditCardAddActivity;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;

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

/** The global add-card page: the card goes sealed to the server, the sign is polled, the signed card comes back. */
@RunWith(RobolectricTestRunner.class)
public class GlobalCardAddTest {

    private Activity caller;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        System.setProperty(DidiCreditCardFactory.SERVER_URL_PROPERTY, LocalServer.start());
        SignHandlers.register();
        // Adds a token to the base params and reports the user as logged in. The other hooks
        // return empty maps or do nothing.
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
                return new HashMap<>();
            }
        });
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalCreditCardAddActivity.launch(caller, 7, new SignCardParam());
        // Robolectric records the started intent without opening the page, so the page is built
        // from that intent here.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(GlobalCreditCardAddActivity.class, intent).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        // Undoes setUp's global state. The property and the proxy are static, and the server must
        // stop before the next test starts one.
        System.clearProperty(DidiCreditCardFactory.SERVER_URL_PROPERTY);
        CommonProxyHolder.setProxy(null);
        LocalServer.stop();
    }

    /**
     * Forty rounds of a 10 ms real sleep plus 100 ms of main-looper time. That gives about 0.4 s
     * for background work and 4 s of looper clock for delayed callbacks.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void sealedCardIsSignedAndItsIndexReturned() throws Exception {
        ((EditText) page.findViewById(R.id.et_card)).setText("4111111111111111");
        ((EditText) page.findViewById(R.id.et_date)).setText("1230");
        ((EditText) page.findViewById(R.id.et_cvv)).setText("123");
        // The date field inserts the slash as the digits are typed, so "1230" shows as "12/30".
        assertEquals("12/30", ((EditText) page.findViewById(R.id.et_date)).getText().toString());
        assertTrue(page.findViewById(R.id.btn_commit).isEnabled());
        page.findViewById(R.id.btn_commit).performClick();
        // Waits up to 200 rounds of 10 ms for the server to receive the card, and stops early once
        // it has.
        for (int i = 0; i < 200 && SignHandlers.lastCardInfo() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // The card reached the server in its sealed form, marked by the prefix asserted here.
        assertTrue(SignHandlers.lastCardInfo().startsWith("adyenan0_1_1$"));
        // The card is not signed yet, so the page keeps waiting.
        assertFalse(page.isFinishing());

        SignHandlers.markSigned(150);
        // Gives the page's polling time to see the card signed under 150.
        settle();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The returned index is the one the local server gives the card signed under 150.
        assertEquals("card-150-1", shadowOf(page).getResultIntent()
                .getStringExtra(GlobalCreditCardAddActivity.RESP_EXTRA_CARD_INDEX));
    }
}
