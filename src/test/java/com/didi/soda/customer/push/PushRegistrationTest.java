/*
 * Signs in once for the class, so the app starts with a session. The test then serves the local
 * server with two push handlers that record the phone and client id they receive. Before the main
 * page starts, it drains the application's started-service intents and runs those aimed at the
 * push intent service. It then waits until both handlers were hit and push reports itself
 * available.
 */
package com.didi.soda.customer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.push.manager.GeTuiIntentService;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifylogin.api.OneLoginFacade;

import localserver.LocalServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Push at the app's start: the signed-in phone joins push, push starts, and the device's push id is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /** A session kept from an earlier run: the app starts signed in. */
    @BeforeClass
    public static void signedInBeforeTheStart() {
        SideMenuTest.signIn("13800001111");
    }

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    @Test
    public void startJoinsPushWithThePhoneAndUploadsThePushId() throws Exception {
        // Handlers write to this map and the test's polling reads it, hence a concurrent map.
        Map<String, String> seen = new ConcurrentHashMap<>();
        AppOnLocalServer.serve();
        // Handlers are added before the main page starts, so the start's push calls find them.
        LocalServer.addHandler("/push/joinpush", request -> {
            seen.put("phone", request.param("phone"));
            return new com.google.gson.JsonObject();
        });
        LocalServer.addHandler("/push/uploadPushInfo", request -> {
            // String.valueOf turns a missing param into "null", which the final check rules out
            // along with an empty value.
            seen.put("cid", String.valueOf(request.param("cid")));
            seen.put("pushPhone", String.valueOf(request.param("phone")));
            return new com.google.gson.JsonObject();
        });
        // the system runs the service the push SDK started while the app started: it hands the client id over
        Application app = RuntimeEnvironment.getApplication();
        // Drains every recorded service start. Only intents for the push intent service are built
        // into a service, created and given one start command with flags 0 and start id 1.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (GeTuiIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(GeTuiIntentService.class, started).create().startCommand(0, 1);
            }
        }
        SideMenuTest.startOnMainPage();


        assertTrue(AppOnLocalServer.waitFor(() -> seen.containsKey("phone") && seen.containsKey("cid")));
        assertEquals("13800001111", seen.get("phone"));
        assertEquals("13800001111", seen.get("pushPhone"));
        assertTrue(seen.get("cid"), !seen.get("cid").isEmpty() && !"null".equals(seen.get("cid")));
        // Push availability is polled, not read once.
        assertTrue(AppOnLocalServer.waitFor(() -> PushServiceProxy.getInstance().isPushAvailable()));
    }
}
