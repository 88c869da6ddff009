/*
 * Drives a notification tap from start to end. A push message is built whose content carries a
 * shop link and whose extras carry an intent URI naming PushActivity. The message is handed to the
 * app's receiver as a clicked-notification broadcast, and the activity the receiver starts is
 * captured from the main activity's shadow and launched by hand. The test then waits until the
 * main activity's top page is the shop page showing the shop's name.
 */
package com.didi.soda.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.push.manager.MMessageReceiver;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.home.page.AppOnLocalServer;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push relay: a Xiaomi notification's tap reaches it through the app's receiver, and it opens the message's link. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    @After
    public void stop() {
        // Undoes what AppOnLocalServer.start set up, so each test begins from a fresh start.
        AppOnLocalServer.stop();
    }

    @Test
    public void aXiaomiNotificationsTapOpensItsLink() throws Exception {
        MainActivity main = AppOnLocalServer.start();
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"title\":\"Noodles\",\"linkContent\":{\"url\":\"sodacustomer://soda/businessPage?shopid=s101\"}}");
        // The component in this URI is what the started intent is checked against at the assertion
        // below.
        message.getExtra().put("intent_uri", "intent:#Intent;component=com.didi.soda.customer/.activity.PushActivity;end");
        new MMessageReceiver().onReceive(main, new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_NOTIFICATION_CLICKED, message));

        // Robolectric records started activities instead of launching them, so the relay is built
        // from this intent by hand on the next lines.
        Intent relay = shadowOf(main).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), relay.getComponent().getClassName());
        Robolectric.buildActivity(PushActivity.class, relay).setup();
        // The message's title is "Noodles", not "Noodle House", so seeing the shop's name shows
        // the page loaded the shop the link points to rather than echoing the message.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) instanceof BusinessHomePage
                && AppOnLocalServer.shows(main.getWindow().getDecorView(), "Noodle House")));
    }
}
