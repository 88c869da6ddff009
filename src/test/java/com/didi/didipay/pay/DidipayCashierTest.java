/*
 * Runs the cashier end to end. setUp points the SDK at a local HTTP server through a system
 * property and seeds it with an open order of 1850, shown as "Pay 18.50", and a payment password.
 * open() calls DidipayTask.pay from a plain activity and builds the cashier activity from the
 * intent it started; the tests then click views found by their text. Work may finish on other
 * threads, so idle alternates short sleeps with draining the main looper, and each step picks
 * enough rounds to settle. The caller's callback records outcomes in calls, which the tests read.
 */
package com.didi.didipay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.DidipayConfig;
import com.didi.didipay.pay.view.DidipayCardListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.DidipayHandlers;
import localserver.LocalServer;

/**
 * The wallet cashier opened by DidipayTask: the order's bill, the payment password on the wallet keyboard, the
 * pay request and the result queries against the wallet server stand-in, and the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DidipayCashierTest {

    /**
     * Callback outcomes in arrival order: "success", "failed" or "cancel".
     */
    private final List<String> calls = new ArrayList<>();
    private ActivityController<DidipayMainActivity> cashier;

    @Before
    public void setUp() throws Exception {
        // LocalServer.start returns the base URL the SDK reads from this property; it must be set
        // before the cashier makes any request.
        System.setProperty(DidipayConfig.SERVER_URL_PROPERTY, LocalServer.start());
        DidipayHandlers.register();
        DidipayHandlers.openOrder("w-1", 1850);
        DidipayHandlers.setPassword("135790");
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping the server lets the next test start again from setUp.
        System.clearProperty(DidipayConfig.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    /**
     * Each round waits 10 ms for background work, then runs main-looper tasks due within 100 ms;
     * 20 rounds is about 200 ms of sleep plus the looper time.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void open() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DDPSDKPayParams params = new DDPSDKPayParams();
        params.merchant_id = "m-1";
        params.prepay_id = "p-1";
        params.out_trade_no = "w-1";
        DidipayTask.getInstance().pay(caller, params, new DidipayTask.CallBack() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        // Robolectric records the intent instead of launching it, so the test builds the cashier
        // from that intent itself.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        cashier = Robolectric.buildActivity(DidipayMainActivity.class, intent).setup();
        idle(20);
    }

    private View root() {
        return cashier.get().getWindow().getDecorView();
    }

    /**
     * Depth-first search, in child order, for the first shown TextView whose text equals text
     * exactly. It returns null when nothing matches, and hidden views never match.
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

    /** Pays: the pay button, then the password typed on the wallet's keyboard. */
    private void payWithPassword(String password) throws Exception {
        View payButton = withText(root(), "Pay 18.50");
        assertNotNull(payButton);
        payButton.performClick();
        idle(10);
        // Each key is found by its digit label and the click goes to the label's parent; if a
        // digit is not on screen, withText returns null and this line throws.
        for (char digit : password.toCharArray()) {
            ((View) withText(root(), String.valueOf(digit)).getParent()).performClick();
        }
        idle(10);
    }

    @Test
    public void paidOrderReportsSuccessToTheCaller() throws Exception {
        open();
        payWithPassword("135790");
        // The correct password makes the cashier send a pay request for order w-1; markPaid then
        // lets the result queries see the order as paid.
        assertTrue(DidipayHandlers.isRequested("w-1"));
        DidipayHandlers.markPaid("w-1");
        idle(60);
        assertTrue(cashier.get().isFinishing());
        // The test expects the finishing cashier to carry this result code and the callback's
        // first outcome to be success.
        assertEquals(4611, shadowOf(cashier.get()).getResultCode());
        assertEquals("success", calls.get(0));
    }

    @Test
    public void unpaidOrderEndsInTheQueryErrorWithoutSuccess() throws Exception {
        open();
        payWithPassword("135790");
        // The order is never marked paid, so after 150 rounds the result queries are expected to
        // have given up and the query error text to be shown.
        idle(150);
        String queryError = RuntimeEnvironment.getApplication().getString(R.string.didipay_query_error);
        assertNotNull(withText(root(), queryError));
        assertFalse(calls.contains("success"));
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsRequested() throws Exception {
        open();
        payWithPassword("000000");
        // A wrong password must stop before any pay request reaches the server.
        assertFalse(DidipayHandlers.isRequested("w-1"));
        assertNotNull(withText(root(), "Wrong payment password"));
        assertFalse(calls.contains("success"));
    }

    @Test
    public void backKeyKeepsTheCashierOpen() throws Exception {
        open();
        // A full back press is dispatched, down then up; the cashier must stay open with its pay
        // button still shown.
        cashier.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cashier.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(5);
        assertFalse(cashier.get().isFinishing());
        assertNotNull(withText(root(), "Pay 18.50"));
    }

    @Test
    public void cardListClosedByItsBackLeavesThePager() throws Exception {
        open();
        // Opening the pay-method choice adds a card list as the last page of the view pager; its
        // title-bar back button must remove it, leaving one page.
        root().findViewById(R.id.didipay_main_pay_method).performClick();
        idle(10);
        ViewGroup pager = (ViewGroup) root().findViewById(R.id.didipay_view_pager);
        View cardList = pager.getChildAt(pager.getChildCount() - 1);
        assertTrue(cardList instanceof DidipayCardListView);
        cardList.findViewById(R.id.didipay_title_left_layout).performClick();
        idle(20);
        assertNull(cardList.getParent());
        assertEquals(1, pager.getChildCount());
    }
}
