/*
 * Drives the cart's identity check from start to finish on the local server. The check's dialog
 * lists the server's online channels. A tap on the Alipay row and then Open starts a view intent
 * for that channel, and a broadcast carrying Alipay's return intent completes the check. The
 * callback records each outcome as "channelId:authCode" or "fail errCode", so the last assertion
 * reads a single string. Alipay is installed before the app starts, and the server is stopped
 * after each test.
 */
package com.didi.payment.auth.feature.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.auth.R;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.sdk.payment.OldPayPages;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.payment.PayVerifyHelper;
import com.didi.soda.home.page.AppOnLocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.PassengerPayHandlers;

/** The cart's identity check (PayVerifyHelper.verifyIdentity) in the started app: the server's channels, Open on Alipay, its return. */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogFragmentTest {

    @After
    public void tearDown() {
        // Stops the local server the test started, so each test starts its own.
        AppOnLocalServer.stop();
    }

    @Test
    public void alipayIsOpenedFromTheListAndItsReturnVerified() throws Exception {
        OldPayPages.installAlipay();
        MainActivity host = AppOnLocalServer.start();
        // Filled from the callback, so the test can read the first outcome once the broadcast has
        // been handled.
        final List<String> outcomes = new ArrayList<>();
        PayVerifyHelper.verifyIdentity(host, new VerifyCallback() {
            public void onSuccess(int channelId, String authCode) {
                outcomes.add(channelId + ":" + authCode);
            }

            public void onFailure(int channelId, int errCode) {
                outcomes.add("fail " + errCode);
            }
        });
        OldPayPages.settle(30);
        View verify = host.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment").getView();
        RecyclerView online = (RecyclerView) verify.findViewById(R.id.recycler_view_online);
        // A RecyclerView creates no child rows until it is measured and laid out. The exact
        // 480-pixel width and the unspecified height let it lay out every row at once, so the
        // child count covers the full list.
        online.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        online.layout(0, 0, 480, online.getMeasuredHeight());
        // Three channels are expected, with Alipay second at index 1.
        assertEquals(3, online.getChildCount());
        assertEquals("Alipay", ((TextView) online.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        online.getChildAt(1).performClick();
        verify.findViewById(R.id.btn_open).performClick();
        OldPayPages.settle(30);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data string is the assertion message, so a failure shows the URL that was actually
        // built.
        assertTrue(opened.getDataString(), opened.getDataString().contains("channel_id=128"));

        // Alipay comes back with the user's auth code, which the server knows
        PassengerPayHandlers.registerIdentity(128, "code-7");
        Intent result = new Intent().setData(Uri.parse("didi://pay/alipay?authCode=code-7"));
        // The dialog listens on the local broadcast manager under its own action, with Alipay's
        // return wrapped as an extra. The outcome only arrives after another settle.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(VerifyDialogFragment.RECEIVER_ACTION_NAME)
                .putExtra(VerifyDialogFragment.EXTRA_INTENT, result));
        OldPayPages.settle(30);
        assertEquals("128:code-7", outcomes.get(0));
    }
}
