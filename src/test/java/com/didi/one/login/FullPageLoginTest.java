/*
 * Drives the full-page login opened by the guide entry, using the same local passport server and
 * handlers as the card login tests. setUp clears the token so the user starts signed out on +86. A
 * password login must end through the LoginFinishListener, which is handed the activity once, and
 * the activity finishes with RESULT_OK.
 */
package com.didi.one.login;

import static com.didi.one.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.fullpage.FullPageLoginActivity;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import passport.OneLoginPassportHandlers;

@RunWith(RobolectricTestRunner.class)
public class FullPageLoginTest {
    private final OneLoginPassportHandlers passport = new OneLoginPassportHandlers();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginAPI.setLocalServerUrl(LocalServer.start());
        passport.register();
        LoginStore.resetService();
        LoginFacade.init(app, new LoginInitParam().setRole(1));
        // Only the token is cleared, which is enough for the screen to treat the user as signed
        // out.
        LoginStore.getInstance().clearToken();
        CountryManager.getInstance().setSelectContry(app,
                new CountryRule("China", "+86", 1, null, 11, "xxx xxxx xxxx", new String[]{"1"}));
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void fullPagePasswordLoginEndsThroughTheFinishListener() throws Exception {
        final String phone = "13800005555";
        passport.setPassword(phone, "secret88");
        final List<Activity> finished = new ArrayList<>();
        // Records each activity handed to the listener, so the count below shows it ran once.
        LoginFacade.setLoginFinishListener(new LoginFinishListener() {
            public void onFinish(Activity activity) { finished.add(activity); }
        });
        // The guide entry records a start intent for the full-page activity, which is taken and
        // built through setup().
        LoginFacade.go2LoginActivityForGuide(app, app.getPackageName(), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        final FullPageLoginActivity activity = Robolectric.buildActivity(FullPageLoginActivity.class, started).setup().get();

        ((EditText) activity.findViewById(R.id.actv_phone_number)).setText(phone);
        assertEquals("Next", ((TextView) activity.findViewById(R.id.tv_next)).getText().toString());
        // The number has a password, so the next step is the password page.
        activity.findViewById(R.id.tv_next).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.findViewById(R.id.login_phone_password) != null; }
        });
        ((EditText) activity.findViewById(R.id.login_phone_password)).setText("secret88");
        activity.findViewById(R.id.submit).performClick();
        // Finishing is the last step after the listener runs, so waiting for it is enough before
        // counting calls.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() { return activity.isFinishing(); }
        });

        assertEquals(1, finished.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(phone, LoginFacade.getPhone());
        assertTrue(passport.isTicketValid(LoginFacade.getToken()));
    }
}
