/*
 * Tests PaymentActivity, opened through pay for order "o1", which the server holds with a total of
 * 2590 and a balance of 5000, shown as 25.9 and "Balance (50)". open launches from a fresh caller,
 * builds a new page from the recorded intent and settles it. Tests read texts by id and click rows
 * found by text through their parents. Server state set between two opens changes the result that
 * the second page reports.
 */
package com.didi.sdk.payment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.DidiPayData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.view.select.CouponListActivity;
import com.didi.sdk.payment.util.NetConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;

/** The old pay page opened by IDidiPayApi.pay: figures from the server, balance use, and a result that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /**
     * Replaced by each call to open.
     */
    private PaymentActivity page;

    @Before
    public void setUp() throws Exception {
        System.setProperty(NetConstant.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
        // Order o1 with total 2590 and balance 5000. Each open reads it again.
        PassengerPayHandlers.openOrder("o1", 2590, 5000);
    }

    @After
    public void tearDown() {
        System.clearProperty(NetConstant.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidiPayData.Param param = new DidiPayData.Param();
        param.token = "t-1";
        param.order = "{\"oid\":\"o1\"}";
        DidiPayApiFactory.createDidiPay().pay(caller, param, 5);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        page = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        settle();
    }

    /**
     * Forty rounds, each a 10 ms sleep followed by 100 ms of main looper idling. An interrupt
     * fails the test as an AssertionError.
     */
    private void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Depth-first exact-text search over all TextViews, shown or not.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The balance of 50 covers 25.9, so the amount to pay drops to "0" and the button reads
     * "Confirm". After the tap, the page must finish with RESULT_OK and return its result under
     * "payResult".
     */
    private DidiPayData.Result payWithBalance() {
        ((View) withText(page.getWindow().getDecorView(), "Balance (50)").getParent()).performClick();
        settle();
        assertEquals("0", text(R.id.total_pay));
        assertEquals("Confirm", text(R.id.btn_pay));
        page.findViewById(R.id.btn_pay).performClick();
        settle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return (DidiPayData.Result) shadowOf(page).getResultIntent().getSerializableExtra("payResult");
    }

    @Test
    public void balancePaymentStaysUnpaidUntilTheServerSaysPaid() {
        open();
        assertEquals("25.9", text(R.id.total_pay));
        assertEquals("Pay 25.9", text(R.id.btn_pay));

        // Code 0 means not yet paid. The pay created for o1 must carry useBalance 1.
        assertEquals(0, payWithBalance().code);
        assertEquals(1, PassengerPayHandlers.createdPay("o1").get("useBalance").getAsInt());

        // The order is marked paid and a new page is opened, which must now report code 1.
        PassengerPayHandlers.markOrderPaid("o1");
        open();
        assertEquals(1, payWithBalance().code);
    }

    @Test
    public void couponChosenFromTheListComesOffThePayment() {
        // Coupon c1, worth 500, is added to o1. That is 5.00 off.
        PassengerPayHandlers.addCoupon("o1", "c1", "Ride coupon", 500);
        open();
        ((View) withText(page.getWindow().getDecorView(), "Coupon").getParent()).performClick();
        // The coupon row starts the coupon list for a result, with the action checked below.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.didi.sdk.payment.select.coupon", pick.getAction());

        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, new Intent(pick)).setup().get();
        settle();
        ListView coupons = listIn(list.getWindow().getDecorView());
        // Two entries for one added coupon. Entry 1 is clicked, and the list must close.
        assertEquals(2, coupons.getAdapter().getCount());
        coupons.performItemClick(coupons, 1, 1);
        assertTrue(list.isFinishing());

        // The list's result is handed back to the pay page through its shadow, as if the list had
        // returned.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        settle();
        // 25.9 less the 5.00 coupon gives 20.9.
        assertEquals("20.9", text(R.id.total_pay));
    }
}
