/*
 * Opens the wallet through the payment API against a local server that reports a balance, then
 * checks the rows of the wallet page. The test catches the intent that the call starts and builds
 * the wallet activity from it. It then gives the background request time to answer while draining
 * the main looper, and finally reads the balance row from the list's adapter.
 */
package com.didi.sdk.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.didi.sdk.payment.DidiPayApiFactory;
import com.didi.sdk.payment.DidiWalletData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.payment.wallet.entity.WalletItemInfo;
import com.didi.sdk.payment.wallet.view.WalletActivity;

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

/** The wallet opened by IDidiPayApi.wallet lists the server's entries. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server URL property is set before any call, so the payment requests made later go to
        // the local server whose address start() returns.
        System.setProperty(NetConstant.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
        // The balance 1250 is shown as "12.5" further down, so the value the server sends is
        // divided by 100 for display.
        PassengerPayHandlers.setWalletBalance(1250);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from reaching a server that is already stopped.
        System.clearProperty(NetConstant.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    @Test
    public void walletListsTheBalanceFromTheServer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DidiWalletData data = new DidiWalletData();
        data.token = "t-1";
        DidiPayApiFactory.createDidiPay().wallet(caller, data);
        // Robolectric does not launch the activity that wallet() starts; it records the intent,
        // which is read back here.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals("com.didi.sdk.payment.wallet", intent.getAction());

        WalletActivity page = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        // The loop runs 40 rounds of a 10 ms real sleep plus 100 ms of main-looper time. This lets
        // the network thread answer and the callbacks it posts run before the list is read.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ListView list = (ListView) page.findViewById(R.id.wallet_list);
        // The balance row is at position 1 of four rows.
        assertEquals(4, list.getAdapter().getCount());
        WalletItemInfo balance = (WalletItemInfo) list.getAdapter().getItem(1);
        assertNotNull(balance);
        assertEquals("Balance", balance.name);
        assertEquals("12.5", balance.value);
    }
}
