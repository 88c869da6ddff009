/*
 * Drives the login kit's code-login screen against a local passport server. setUp points
 * LoginModel at the server's /passport path and registers login and logout listeners; both append
 * to events, which the tests read as the order of callbacks. Each test opens OneLoginActivity from
 * the intent go2Login starts and works its views by child index of the root LinearLayout. Child 1
 * is the phone field, 2 the send-code button, 3 the code field, 4 the login button and 5 the error
 * text.
 */
package com.didi.unifylogin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.view.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;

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
import passport.PassportHandlers;

@RunWith(RobolectricTestRunner.class)
public class LoginCodePresenterTest {
    /**
     * Server handlers whose sent codes and ticket validity the tests read back.
     */
    private final PassportHandlers passport = new PassportHandlers();
    /**
     * Callback log in arrival order, shared by both listeners.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        passport.register();
        // Set before any activity opens so login requests reach the local server.
        LoginModel.setBaseUrl(LocalServer.start() + "/passport");
        // the app's start configured the kit (its layer's LoginManager)
        OneLoginFacade.getFunction().addLoginListener(new LoginListeners.LoginListener() {
            public void onSuccess(Activity activity, String token) { events.add("login " + token); }
            public void onCancel() { events.add("cancel"); }
        });
        OneLoginFacade.getFunction().addLoginOutListener(new LoginListeners.LoginOutListener() {
            public void onSuccess() { events.add("logout"); }
        });
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    /**
     * Polls for up to 5 s, draining the main looper every 20 ms until count events have arrived;
     * it returns quietly on timeout and leaves the asserts to catch it.
     */
    private void waitFor(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private OneLoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getAction().go2Login(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup() runs the activity to resumed so its views exist before the test touches them.
        return Robolectric.buildActivity(OneLoginActivity.class, started).setup().get();
    }

    private static LinearLayout root(Activity a) {
        // The first child of the content frame is the screen's root layout.
        return (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void codeLoginThenLogout() throws Exception {
        OneLoginActivity activity = openLogin();
        LinearLayout root = root(activity);
        ((EditText) root.getChildAt(1)).setText("13800001111");
        ((Button) root.getChildAt(2)).performClick();
        long end = System.currentTimeMillis() + 5000;
        // The code is sent without the looper being drained, so this polls the server for up to 5
        // s until it holds a code for this number.
        while (passport.sentCode("13800001111") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ((EditText) root.getChildAt(3)).setText(passport.sentCode("13800001111"));
        ((Button) root.getChildAt(4)).performClick();
        waitFor(1);

        String token = OneLoginFacade.getStore().getToken();
        assertNotNull(token);
        // Exactly one event, carrying the token the store now holds.
        assertEquals("[login " + token + "]", events.toString());
        assertTrue(OneLoginFacade.getStore().isLoginNow());
        assertEquals("13800001111", OneLoginFacade.getStore().getPhone());
        assertTrue(passport.isTicketValid(token));
        assertTrue(activity.isFinishing());

        // The store and the listener update at once, but the server ticket is revoked later, hence
        // the 5 s poll below.
        OneLoginFacade.getAction().loginOut(RuntimeEnvironment.getApplication());
        assertFalse(OneLoginFacade.getStore().isLoginNow());
        assertEquals("logout", events.get(1));
        end = System.currentTimeMillis() + 5000;
        while (passport.isTicketValid(token) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(passport.isTicketValid(token));
    }

    @Test
    public void wrongCodeShowsTheServerErrorAndClearsTheCode() throws Exception {
        // A code the server rejects: its message appears in child 5, the code field is emptied,
        // the user stays logged out and the activity stays open; back then reports cancel.
        OneLoginActivity activity = openLogin();
        LinearLayout root = root(activity);
        ((EditText) root.getChildAt(1)).setText("13800002222");
        ((EditText) root.getChildAt(3)).setText("0000x");
        ((Button) root.getChildAt(4)).performClick();
        TextView error = (TextView) root.getChildAt(5);
        long end = System.currentTimeMillis() + 5000;
        // The error comes from a background request, so the looper is drained until text appears
        // or 5 s pass.
        while (error.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("wrong code", error.getText().toString());
        assertEquals("", ((EditText) root.getChildAt(3)).getText().toString());
        assertFalse(OneLoginFacade.getStore().isLoginNow());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals("[cancel]", events.toString());
    }
}
