package com.didi.sdk.pay.cashier;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.sdk.pay.cashier.presenter.VerifyDialogPresenter;
import com.didi.sdk.pay.cashier.view.PayDialogFragment;
import com.didi.sdk.payment.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.PassengerPayHandlers;

/** The cashier's identity dialog: channels from the server, and an Alipay return verified against it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogTest {

    /**
     * Callback outcomes in the order they arrive; the test reads them by index.
     */
    private final List<String> outcomes = new ArrayList<>();
    private FragmentActivity host;
    private PayDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        // Set before the dialog is created, so its requests go to the local server.
        System.setProperty(VerifyApiImpl.SERVER_URL_PROPERTY, LocalServer.start());
        PassengerPayHandlers.register();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put(PayDialogFragment.KEY_DIALOG_TYPE, PayDialogFragment.TYPE_VERIFY);
        params.put(PayDialogFragment.KEY_PRODUCT_LINE, 379);
        dialog = PayDialogFragment.newInstance(params, new PayDialogFragment.CompleteCallback() {
            public void onSuccess() {
                outcomes.add("success");
            }

            public void onFail() {
                outcomes.add("fail");
            }

            public void onNetError() {
                outcomes.add("net");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "verify");
        settle();
    }

    @After
    public void tearDown() {
        // Clears the property so later tests do not inherit this server's address.
        System.clearProperty(VerifyApiImpl.SERVER_URL_PROPERTY);
        LocalServer.stop();
    }

    private static void settle() throws InterruptedException {
        // 30 rounds of a 10 ms real sleep plus 100 ms of looper time, about 3 s of main-looper
        // time in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Alipay hands back its auth code, as the return page broadcasts it. */
    private void returnFromAlipay(String authCode) throws InterruptedException {
        Intent result = new Intent();
        // The code travels as the KEY_AUTH_CODE query parameter on the returned data URI.
        result.setData(Uri.parse("didi://pay/alipay?" + VerifyDialogPresenter.KEY_AUTH_CODE + "=" + authCode));
        Intent intent = new Intent(PayDialogFragment.RECEIVER_ACTION_NAME);
        intent.putExtra(VerifyDialogPresenter.KEY_INTENT, result);
        LocalBroadcastManager.getInstance(host).sendBroadcast(intent);
        settle();
    }

    @Test
    public void alipayIdentityIsVerifiedOnlyWhenTheServerKnowsIt() throws Exception {
        RadioGroup channels = (RadioGroup) dialog.getView().findViewById(R.id.rg_channels);
        // Three channels are expected, with the Weixin channel checked by default.
        assertEquals(3, channels.getChildCount());
        assertEquals(VerifyDialogPresenter.CHANNEL_WEIXIN, channels.getCheckedRadioButtonId());
        assertEquals("Alipay", ((RadioButton) channels.findViewById(VerifyDialogPresenter.CHANNEL_ALIPAY)).getText().toString());
        // Checks the Alipay button before the return broadcast arrives.
        channels.check(VerifyDialogPresenter.CHANNEL_ALIPAY);

        returnFromAlipay("code-1");
        // The server does not know code-1 yet, so the first return must end in onFail.
        assertEquals("fail", outcomes.get(0));

        // Once the server knows the same code, the second return must end in onSuccess, recorded
        // as outcome index 1.
        PassengerPayHandlers.registerIdentity(VerifyDialogPresenter.CHANNEL_ALIPAY, "code-1");
        returnFromAlipay("code-1");
        assertEquals("success", outcomes.get(1));
    }
}
