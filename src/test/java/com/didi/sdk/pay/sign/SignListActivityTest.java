/*
 * Robolectric tests drive the sign pages against a local server that is started for each test.
 * setUp points VerifyApiImpl's server URL property at the address LocalServer.start returns and
 * registers PassengerPayHandlers, and tearDown undoes both. Each test builds a page, lets it
 * settle with OldPayPages.settle so the server's replies reach the main looper, and then reads its
 * views. SignHandlers carries sign state between the test and the server: markSigned sets a
 * channel signed, and isSignRequested reports whether a page asked to sign a channel.
 */
package com.didi.sdk.pay.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.payment.OldPayPages;
import com.didi.sdk.payment.R;
import com.didi.sdk.view.SwitchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;
import localserver.SignHandlers;

/**
 * The sign pages: the old list shows a card for each channel the sign server lists; the current one lists them with
 * their state, and a tap on an unsigned one starts its sign; the PayPal page shows the server's sign and makes a signed
 * PayPal the default payment method.
 */
@RunWith(RobolectricTestRunner.class)
public class SignListActivityTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(VerifyApiImpl.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so a later test does not inherit this
        // server's address.
        System.clearProperty(VerifyApiImpl.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    @Test
    public void theOldPageShowsTheServersChannelsAsCards() {
        OldSignListActivity page = Robolectric.buildActivity(OldSignListActivity.class).setup().get();
        ViewGroup cards = (ViewGroup) page.findViewById(R.id.container);
        // The container is looked up first and filled later, once the replies have been handled.
        // Thirty rounds means at least 300 ms of real time.
        OldPayPages.settle(30);
        assertTrue(cards.getChildCount() > 0);
    }

    @Test
    public void listsChannelsAndSignsAnUnsignedOne() {
        // Channel 150 is signed before the page opens, so the expected listing below shows Credit
        // card as opened while WeChat Pay and Alipay stay not opened.
        SignHandlers.markSigned(150);
        OldPayPages.installAlipay();
        SignListActivity page = Robolectric.buildActivity(SignListActivity.class, new Intent()).setup().get();
        ViewGroup cards = (ViewGroup) page.findViewById(R.id.container);
        OldPayPages.settle(30);
        List<String> shown = new ArrayList<>();
        View alipay = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Children without a sign_card_content view are skipped by the null check, so only
            // card rows go into the listing.
            TextView title = (TextView) cards.getChildAt(i).findViewById(R.id.sign_card_content);
            if (title != null) {
                TextView state = (TextView) cards.getChildAt(i).findViewById(R.id.sign_card_status_info);
                shown.add(title.getText() + ": " + state.getText());
                // Keeps the row titled Alipay for the click below. A later match replaces an
                // earlier one.
                alipay = "Alipay".contentEquals(title.getText()) ? cards.getChildAt(i) : alipay;
            }
        }
        String off = page.getString(R.string.one_payment_pay_not_opened_text);
        // The whole listing, in page order, is compared as one string against the page's own
        // opened and not-opened texts.
        assertEquals("[WeChat Pay: " + off + ", Alipay: " + off + ", Credit card: "
                + page.getString(R.string.one_payment_pay_opened_text) + "]", shown.toString());

        alipay.performClick();
        OldPayPages.settle(20);
        // Tapping the unsigned Alipay row makes the page ask the server to sign channel 134.
        assertTrue(SignHandlers.isSignRequested(134));
        // The sign opens as an ACTION_VIEW intent whose URL is served by the local server.
        Intent sign = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sign.getAction());
        assertTrue(sign.getDataString().startsWith(LocalServer.getBaseUrl()));
    }

    /**
     * Builds a fresh PaypalDetailActivity for channel 152 from the "channel" extra, and returns it
     * after 30 settle rounds so the page has loaded its sign state.
     */
    private static PaypalDetailActivity openPaypalDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaypalDetailActivity.class);
        intent.putExtra("channel", 152);
        PaypalDetailActivity page = Robolectric.buildActivity(PaypalDetailActivity.class, intent).setup().get();
        OldPayPages.settle(30);
        return page;
    }

    @Test
    public void signedPaypalBecomesTheDefault() {
        PaypalDetailActivity page = openPaypalDetail();
        assertFalse(((SwitchBar) page.findViewById(R.id.btnPayNoPwd)).isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.btn_save_default).getVisibility());

        SignHandlers.markSigned(152);
        // A new page is opened because the first one has already loaded the unsigned state.
        page = openPaypalDetail();
        assertTrue(((SwitchBar) page.findViewById(R.id.btnPayNoPwd)).isChecked());
        View save = page.findViewById(R.id.btn_save_default);
        assertTrue(save.isEnabled());
        save.performClick();
        OldPayPages.settle(30);
        // The save button turns disabled once the default has been set.
        assertFalse(save.isEnabled());
    }
}
