/*
 * Signs in, starts the app on its main page and routes to settings. It then drives three rows by
 * real clicks: account security into the login kit's password screen, the user guide into a web
 * page, and log out through its confirm dialog. Each navigation is confirmed by polling the top
 * page through topIs instead of asserting at once. tearDown clears the session and stops the local
 * server, so the next test starts signed out.
 */
package com.didi.soda.customer.component.setting.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.didi.app.nova.skeleton.Page;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.customer.h5.CustomerWebPage;
import com.didi.soda.customer.page.setting.AccountSecurityPage;
import com.didi.soda.customer.page.setting.SettingMainPage;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.router.PageRouter;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.OneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings of the started app: its rows open their pages (account security on to the password change), and log out ends the session back on the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class SettingsTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /**
     * Finds the label by exact text in the top page's view tree, then climbs parents until one has
     * a click listener, because a row's listener sits on a container rather than on its text.
     * Returns false when the text is absent.
     */
    private static boolean clickRow(MainActivity activity, String text) {
        View row = SideMenuTest.findText(AppOnLocalServer.topPage(activity).getView(), text);
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row != null && row.performClick();
    }

    /**
     * Returns waitFor's verdict on whether the top page becomes an instance of type within its
     * polling limit.
     */
    private static boolean topIs(MainActivity activity, Class<? extends Page> type) throws Exception {
        return AppOnLocalServer.waitFor(() -> type.isInstance(AppOnLocalServer.topPage(activity)));
    }

    @Test
    public void rowsOpenTheirPagesAndLogOutEndsTheSession() throws Exception {
        SideMenuTest.signIn("13800001111");
        MainActivity activity = SideMenuTest.startOnMainPage();
        // Opens settings through the router path, not through the side menu, which SideMenuTest
        // covers.
        PageRouter.getInstance().path("settingPage").open();
        assertTrue(topIs(activity, SettingMainPage.class));
        List<String> texts = new ArrayList<>();
        SideMenuTest.collectTexts(AppOnLocalServer.topPage(activity).getView(), texts);
        // The collected labels are the failure message, so a missing row shows everything that was
        // visible.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Account security", "Delivery addresses",
                "User guide", "Legal terms", "Clear image cache", "Check for updates", "About", "Log out")));

        assertTrue(clickRow(activity, "Account security"));
        assertTrue(topIs(activity, AccountSecurityPage.class));
        // change password goes to the login kit's password screen
        assertTrue(clickRow(activity, "Change password"));
        // Robolectric only records the start intent instead of launching the kit, so the test
        // checks the target class and the scene extra.
        Intent kit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), kit.getComponent().getClassName());
        assertEquals(LoginScene.SCENE_FORGETPWD.name(), kit.getStringExtra(OneLoginActivity.KEY_SCENE));
        // The kit never came up, so back pops the account security page and settings is on top
        // again.
        activity.onBackPressed();
        assertTrue(topIs(activity, SettingMainPage.class));

        assertTrue(clickRow(activity, "User guide"));
        assertTrue(topIs(activity, CustomerWebPage.class));
        activity.onBackPressed();
        assertTrue(topIs(activity, SettingMainPage.class));

        assertTrue(clickRow(activity, "Log out"));
        // Waits until the confirm dialog's OK label appears in the top page's view tree.
        assertTrue(AppOnLocalServer.waitFor(() -> SideMenuTest.findText(AppOnLocalServer.topPage(activity).getView(), "OK") != null));
        // the question sits on the dialog's own white box, not over the settings rows
        View box = (View) SideMenuTest.findText(AppOnLocalServer.topPage(activity).getView(), "OK").getParent().getParent();
        // Alpha 255 means the box's background is fully opaque.
        assertEquals(255, box.getBackground().getAlpha());
        assertTrue(clickRow(activity, "OK"));
        assertTrue(topIs(activity, CustomerMainPage.class));
        // Log out must clear the login store as well as return to the main page.
        assertFalse(OneSdkUtil.isLoggedIn());
    }
}
