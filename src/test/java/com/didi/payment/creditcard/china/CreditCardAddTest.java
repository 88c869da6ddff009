package com.didi.payment.creditcard.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.didi.payment.creditcard.open.DidiCreditCardFactory;
import com.didi.payment.creditcard.open.feature.DidiAddCardData;
import com.didi.soda.cart.provider.CheckoutSteps;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import localserver.SignHandlers;

/**
 * The card add page the cart's identity check opens: its number is checked against the card BINs the toggle names, and
 * a card signed there passes the check; opened by the card SDK's call, a card left unsigned ends in the bind failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardAddTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /** Types into the field as a user does, then moves on (the field's check runs as it loses focus). */
    private static void type(Activity page, int field, String text) {
        EditText edit = (EditText) page.findViewById(field);
        edit.requestFocus();
        edit.setText(text);
        page.findViewById(field == R.id.et_cvv ? R.id.et_card : R.id.et_cvv).requestFocus();
    }

    @Test
    public void theIdentityChecksCardEntryAddsACardOfATypeTheBinToggleAccepts() throws Exception {
        // the start's toggles (stubs/localserver/apollo-toggles.json) accept Mastercard (51-55) credit cards
        MainActivity main = CheckoutSteps.signedInApp();
        View cart = CheckoutSteps.openCart(main, "i1", "k1");
        CheckoutSteps.openIdentityCheck(main, cart, 2);
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        // the app's own page, in its manifest
        assertEquals(CreditCardAddActivity.class.getName(), main.getPackageManager().resolveActivity(add, 0).activityInfo.name);
        final Activity page = Robolectric.buildActivity(CreditCardAddActivity.class, add).setup().get();
        TextView number = (TextView) page.findViewById(R.id.tv_card_no_title);
        View confirm = page.findViewById(R.id.btn_commit);
        // the identity check sends no safety note: its line is hidden with its layout
        assertFalse(page.findViewById(R.id.tv_safe_tip).isShown());
        type(page, R.id.et_date, "0131");
        type(page, R.id.et_cvv, "321");

        // a Visa card is of a type the toggle doesn't name; a wrong number fails its check digit
        type(page, R.id.et_card, "4111111111111111");
        assertEquals(page.getString(R.string.one_payment_creditcard_error_card_type), number.getText().toString());
        assertFalse(confirm.isEnabled());
        type(page, R.id.et_card, "5555555555554445");
        assertEquals(page.getString(R.string.one_payment_creditcard_error_number), number.getText().toString());
        assertFalse(confirm.isEnabled());

        type(page, R.id.et_card, "5555555555554444");
        assertEquals(page.getString(R.string.one_payment_creditcard_number_title), number.getText().toString());
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> SignHandlers.lastCardInfo() != null));
        SignHandlers.markSigned(150);
        assertTrue(AppOnLocalServer.waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // the card's user has passed the check: the cart's bills asked again take the recommended coupon off
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(cart, "- ¥5")
                && !AppOnLocalServer.shows(cart, "Verify your identity for ¥5 off")));
    }

    @Test
    public void aCardLeftUnsignedEndsItsPollWithTheBindFailure() throws Exception {
        System.setProperty(DidiCreditCardFactory.SERVER_URL_PROPERTY, LocalServer.start());
        SignHandlers.register();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidiCreditCardFactory.createCreditCardFeature().startCreditCardActivity(caller, new DidiAddCardData.Param(), 1);
        Intent add = shadowOf(caller).getNextStartedActivityForResult().intent;
        final CreditCardAddActivity page = Robolectric.buildActivity(CreditCardAddActivity.class, add).setup().get();
        type(page, R.id.et_date, "0131");
        type(page, R.id.et_cvv, "321");
        type(page, R.id.et_card, "5555555555554444");
        // a tap before the page has its card key only asks for the key, and nothing shows: the user taps again
        final View confirm = page.findViewById(R.id.btn_commit);
        assertTrue(AppOnLocalServer.waitFor(() -> {
            if (SignHandlers.lastCardInfo() == null && page.getSupportFragmentManager().getFragments().isEmpty()) {
                confirm.performClick();
            }
            return SignHandlers.lastCardInfo() != null;
        }));

        // the card is never signed: once the sign's polling time is up, the page says the binding failed
        final String failed = page.getString(R.string.one_payment_creditcard_error_bind_failed);
        assertTrue(AppOnLocalServer.waitFor(() -> {
            Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("NormalDialog");
            return dialog != null && dialog.getView() != null && AppOnLocalServer.shows(dialog.getView(), failed);
        }));
        assertFalse(page.isFinishing());
    }
}
