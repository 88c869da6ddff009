/*
 * Registers passport handlers on the local server, starts the app and points the login model at
 * the server's passport path, so the whole code sign-in runs against the local server. The
 * avatar's start intent is fed into a real OneLoginActivity built by Robolectric, and its form is
 * filled by child index. The test then waits until the app is logged in and the login activity is
 * finishing, and until the app's listener unlocks the drawer.
 */
package com.didi.soda.customer.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.customer.rpc.BaseParamProvider;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.view.OneLoginActivity;

import localserver.LocalServer;
import passport.PassportHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login from the started app: the avatar opens the kit the app configured, a code sign-in reaches the app's listener and its ticket goes with the app's server calls. */
@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    @Test
    public void codeLoginFromTheAvatarUnlocksTheMenuAndPublishesTheUser() throws Exception {
        PassportHandlers passport = new PassportHandlers();
        passport.register();
        MainActivity activity = SideMenuTest.startOnMainPage();
        // Set before the avatar tap, so the kit's requests go to the passport handlers.
        LoginModel.setBaseUrl(LocalServer.getBaseUrl() + "/passport");
        DrawerLayout drawer = activity.findViewById(R.id.customer_page_main_drawer);
        // While signed out, the drawer is locked closed and cannot be swiped open.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));

        activity.findViewById(R.id.login_icon_iv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        OneLoginActivity login = Robolectric.buildActivity(OneLoginActivity.class, started).setup().get();
        // The form is the content view's first child. Its children are used by index: 1 is the
        // phone field, 2 sends the code, 3 is the code field and 4 signs in.
        LinearLayout form = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("13800001111");
        ((Button) form.getChildAt(2)).performClick();
        // Polls until the passport handlers have recorded a code for this phone.
        assertTrue(AppOnLocalServer.waitFor(() -> passport.sentCode("13800001111") != null));
        ((EditText) form.getChildAt(3)).setText(passport.sentCode("13800001111"));
        ((Button) form.getChildAt(4)).performClick();

        assertTrue(AppOnLocalServer.waitFor(() -> OneSdkUtil.isLoggedIn() && login.isFinishing()));
        // The stored token must be a ticket that the passport handlers issued.
        assertTrue(passport.isTicketValid(OneLoginFacade.getStore().getToken()));
        // the app's server calls carry the ticket
        assertEquals(OneLoginFacade.getStore().getToken(), BaseParamProvider.getBaseParams().get("token"));
        // the app's listener unlocks the menu
        assertTrue(AppOnLocalServer.waitFor(() -> drawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED));
        // In this flow getUid yields the phone number.
        assertEquals("13800001111", OneSdkUtil.getUid());
    }
}
