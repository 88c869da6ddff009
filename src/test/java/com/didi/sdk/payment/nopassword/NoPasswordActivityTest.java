/*
 * Tests open NoPasswordActivity through DidiPayApiFactory's sign with bindType 2 and Alipay
 * installed, with the old pay server running. Channel rows are found by their channel ids as view
 * tags, such as "133" and "134". signWithAlipay chooses 134, opens its sign page, and fakes coming
 * back with pause and resume. After that, SignHandlers decides when the page may close.
 */
package com.didi.sdk.payment.nopassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.didi.sdk.payment.DIdiNoPasswordData;
import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.OldPayPages;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.nopassword.view.NoPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;
import localserver.SignHandlers;

/** Password-free sign through IDidiPayApi.sign with Alipay: the page closes only once the server reports it signed. */
@RunWith(RobolectricTestRunner.class)
public class NoPasswordActivityTest {

    /**
     * Kept so signWithAlipay can pause and resume the same page.
     */
    private ActivityController<NoPasswordActivity> controller;
    private NoPasswordActivity page;

    @Before
    public void setUp() throws Exception {
        OldPayPages.serve();
        OldPayPages.installAlipay();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DIdiNoPasswordData.Param param = new DIdiNoPasswordData.Param();
        param.token = "t-1";
        param.bindType = 2;
        // Request code 4. The page is built from the intent the caller's shadow recorded.
        DidiPayApiFactory.createDidiPay().sign(caller, param, 4);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(NoPasswordActivity.class, intent).setup();
        page = controller.get();
        // Forty rounds let the channel rows arrive before any test runs.
        OldPayPages.settle(40);
    }

    @After
    public void tearDown() {
        OldPayPages.stop();
    }

    /** Chooses Alipay, opens its sign page and comes back to the page, which then starts polling the sign. */
    private void signWithAlipay() {
        // The tag is the check image; its parent row takes the click.
        View check = page.getWindow().getDecorView().findViewWithTag("134");
        ((View) check.getParent()).performClick();
        // the chosen row's check shows another picture than an unchosen row's
        ImageView chosen = (ImageView) check;
        ImageView unchosen = (ImageView) page.getWindow().getDecorView().findViewWithTag("133");
        assertTrue(chosen.getDrawable() != null && unchosen.getDrawable() != null);
        // The drawables' constant states are compared, so the chosen and unchosen checks must come
        // from different pictures.
        assertNotSame(chosen.getDrawable().getCurrent().getConstantState(), unchosen.getDrawable().getCurrent().getConstantState());
        // tv_open must start the sign as an ACTION_VIEW to a local server URL.
        page.findViewById(R.id.tv_open).performClick();
        OldPayPages.settle(20);
        Intent sign = shadowOf(page).getNextStartedActivity();
        assertNotNull(sign);
        assertEquals(Intent.ACTION_VIEW, sign.getAction());
        assertTrue(sign.getDataString().startsWith(LocalServer.getBaseUrl()));
        // A pause followed by a resume stands in for coming back from the sign page.
        controller.pause().resume();
        OldPayPages.settle(5);
    }

    @Test
    public void signEndsOnlyWhenTheServerReportsItSigned() {
        // Channel 133's row is there once the page has loaded.
        assertNotNull(page.getWindow().getDecorView().findViewWithTag("133"));

        signWithAlipay();
        assertTrue(SignHandlers.isSignRequested(134));
        // Right after the sign, the page is still open.
        assertFalse(page.isFinishing());

        // the page keeps polling: it ends once the server reports the sign done
        SignHandlers.markSigned(134);
        OldPayPages.settle(60);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageTurnedBeforeItsChannelsCameStillListsThem() {
        // A second page is built from the same intent and recreated at once, before any settling,
        // while its channels have not yet come. The new instance must still list them.
        ActivityController<NoPasswordActivity> turned = Robolectric.buildActivity(NoPasswordActivity.class, page.getIntent()).setup();
        turned.recreate();
        OldPayPages.settle(40);
        assertNotNull(turned.get().getWindow().getDecorView().findViewWithTag("133"));
    }
}
