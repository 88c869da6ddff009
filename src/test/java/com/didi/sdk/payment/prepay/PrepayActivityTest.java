/*
 * Tests open PrepayActivity through prePay with a sum of 12.5, request code 3 and Alipay
 * installed, with the old pay server running. payWithAlipay taps the Alipay row and then pay.
 * comeBack fakes the return from the pay app and gives the page 60 rounds to poll.
 * PassengerPayHandlers records each recharge and lets the test mark one paid.
 */
package com.didi.sdk.payment.prepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.DidiPrepayData;
import com.didi.sdk.payment.OldPayPages;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.prepay.view.PrepayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.PassengerPayHandlers;

/** Recharge through IDidiPayApi.prePay with Alipay: the order stays processing until the server says it is paid. */
@RunWith(RobolectricTestRunner.class)
public class PrepayActivityTest {

    private ActivityController<PrepayActivity> controller;
    private PrepayActivity page;

    @Before
    public void setUp() throws Exception {
        OldPayPages.serve();
        OldPayPages.installAlipay();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidiPrepayData.Param param = new DidiPrepayData.Param();
        param.token = "t-1";
        param.sum = 12.5f;
        DidiPayApiFactory.createDidiPay().prePay(caller, param, 3);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(PrepayActivity.class, intent).setup();
        page = controller.get();
        OldPayPages.settle(40);
    }

    @After
    public void tearDown() {
        OldPayPages.stop();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, shown or
     * not. It returns null if there is none.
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

    private void payWithAlipay() {
        ((View) withText(page.getWindow().getDecorView(), "Alipay").getParent()).performClick();
        // Tapped after the row, so Alipay is the chosen way to pay.
        page.findViewById(R.id.tv_pay).performClick();
        OldPayPages.settle(20);
    }

    /** Back from the pay app, the page polls the order. */
    private void comeBack() {
        controller.pause().resume();
        OldPayPages.settle(60);
    }

    @Test
    public void rechargeEndsOnlyWhenTheOrderIsPaid() {
        // The float 12.5f is shown as "12.5".
        assertEquals("12.5", ((TextView) page.findViewById(R.id.tv_sum)).getText().toString());

        payWithAlipay();
        comeBack();
        // The first recharge is recorded as "r1" and stays unpaid, so the page stays open.
        assertEquals("r1", PassengerPayHandlers.lastRecharge());
        assertFalse(page.isFinishing());

        payWithAlipay();
        // The latest recharge is marked paid before coming back, so the poll after the resume
        // finds it paid.
        PassengerPayHandlers.markRechargePaid(PassengerPayHandlers.lastRecharge());
        comeBack();
        assertTrue(page.isFinishing());
        // Success is reported with DidiPrepayData.PAY_SUCCESS as the result code.
        assertEquals(DidiPrepayData.PAY_SUCCESS, shadowOf(page).getResultCode());
    }
}
