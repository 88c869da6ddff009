package com.didi.sdk.pay.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.payment.R;
import com.didi.sdk.view.SwitchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;
import localserver.SignHandlers;

/** The PayPal sign page shows the server's sign and makes a signed PayPal the default payment method. */
@RunWith(RobolectricTestRunner.class)
public class PaypalDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(VerifyApiImpl.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
    }

    @After
    public void tearDown() {
        System.clearProperty(VerifyApiImpl.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private PaypalDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaypalDetailActivity.class);
        intent.putExtra("channel", 152);
        PaypalDetailActivity page = Robolectric.buildActivity(PaypalDetailActivity.class, intent).setup().get();
        settle();
        return page;
    }

    @Test
    public void signedPaypalBecomesTheDefault() throws Exception {
        PaypalDetailActivity page = open();
        assertFalse(((SwitchBar) page.findViewById(R.id.btnPayNoPwd)).isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.btn_save_default).getVisibility());

        SignHandlers.markSigned(152);
        page = open();
        assertTrue(((SwitchBar) page.findViewById(R.id.btnPayNoPwd)).isChecked());
        View save = page.findViewById(R.id.btn_save_default);
        assertTrue(save.isEnabled());
        save.performClick();
        settle();
        assertFalse(save.isEnabled());
    }
}
