package com.didi.sdk.pay.sign;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.payment.R;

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

/** The old sign list page opens and shows a card for each channel the sign server lists. */
@RunWith(RobolectricTestRunner.class)
public class OldSignListActivityTest {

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

    @Test
    public void theServersChannelsShowAsCards() throws Exception {
        OldSignListActivity page = Robolectric.buildActivity(OldSignListActivity.class).setup().get();
        ViewGroup cards = (ViewGroup) page.findViewById(R.id.container);
        for (int i = 0; i < 30 && cards.getChildCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(cards.getChildCount() > 0);
    }
}
