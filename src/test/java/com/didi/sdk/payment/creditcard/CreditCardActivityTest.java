/*
 * Tests launch CreditCardActivity through its launch method from a plain caller, then build the
 * page from the intent the caller's shadow recorded, with the old pay server running. fill types a
 * card into the page's five fields, and a tap on commit sends it. The tests then wait on
 * SignHandlers until a sign for channel 150 is requested. The controller is kept so a test can end
 * the page's lifecycle while polling runs.
 */
package com.didi.sdk.payment.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.OldPayPages;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.creditcard.view.CreditCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import localserver.SignHandlers;

/** The old card page: the card goes out sealed with the server's key, and the page closes only once the card is signed. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardActivityTest {

    private ActivityController<CreditCardActivity> controller;
    private CreditCardActivity page;

    @Before
    public void setUp() throws Exception {
        OldPayPages.serve();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidiCreditCardData.Param param = new DidiCreditCardData.Param();
        param.token = "t-1";
        param.bindType = 1;
        // Request code 11. The page's intent is taken from the launch rather than built by hand.
        CreditCardActivity.launch(caller, 11, param);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(CreditCardActivity.class, intent).setup();
        page = controller.get();
        OldPayPages.settle(20);
    }

    @After
    public void tearDown() {
        OldPayPages.stop();
    }

    private void type(int id, String text) {
        ((EditText) ((ViewGroup) page.findViewById(id)).getChildAt(0)).setText(text);
    }

    /** Types the card number given and a valid name, expiry and security code. */
    private void fill(String number) {
        type(R.id.et_card, number);
        type(R.id.et_name, "Ann");
        type(R.id.et_surname, "Lee");
        type(R.id.et_date, "1230");
        type(R.id.et_safe_code, "123");
    }

    @Test
    public void aNumberFailingTheCardCheckIsRefusedWithThePagesMessage() {
        // Only the last digit differs from the number used in the other tests. The page must show
        // its card number error toast and send no sign for 150.
        fill("4111 1111 1111 1112");
        page.findViewById(R.id.btn_commit).performClick();
        OldPayPages.settle(20);
        assertEquals(page.getString(R.string.one_payment_credit_card_error_cardnumber), ShadowToast.getTextOfLatestToast());
        assertFalse(SignHandlers.isSignRequested(150));
    }

    @Test
    public void cardIsBoundOnlyWhenTheServerReportsItSigned() {
        fill("4111 1111 1111 1111");
        // With all five fields filled, commit is enabled.
        assertTrue(page.findViewById(R.id.btn_commit).isEnabled());

        page.findViewById(R.id.btn_commit).performClick();
        // Waits up to 200 single rounds for the request instead of a fixed time, and stops as soon
        // as it is seen.
        for (int i = 0; i < 200 && !SignHandlers.isSignRequested(150); i++) {
            OldPayPages.settle(1);
        }
        assertTrue(SignHandlers.isSignRequested(150));
        // The sign is requested but not yet reported signed, so the page stays open.
        assertFalse(page.isFinishing());

        SignHandlers.markSigned(150);
        OldPayPages.settle(60);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result comes under "payResult", and code 1 is expected once the card is signed.
        DidiCreditCardData.Result result = (DidiCreditCardData.Result) shadowOf(page).getResultIntent().getSerializableExtra("payResult");
        assertEquals(1, result.code);
    }

    @Test
    public void leavingThePageWhileTheSignIsPolledStopsThePolling() {
        fill("4111 1111 1111 1111");
        page.findViewById(R.id.btn_commit).performClick();
        for (int i = 0; i < 200 && !SignHandlers.isSignRequested(150); i++) {
            OldPayPages.settle(1);
        }
        // the first poll is answered "pending"; the next waits 2 s (10 rounds)
        OldPayPages.settle(9);
        // Pauses, stops and destroys the page while a poll is still due.
        controller.pause().stop().destroy();
        // a poll after this would show its progress dialog on the gone page
        OldPayPages.settle(60);
    }
}
