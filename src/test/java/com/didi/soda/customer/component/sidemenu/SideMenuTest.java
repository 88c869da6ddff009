/*
 * Holds the side-menu tests plus static helpers that other tests reuse. signIn writes a session
 * straight into the login store before the app starts. startOnMainPage starts the app and waits
 * for the feed. The signed-in tests tap the title-bar avatar and poll until the drawer is open,
 * drawing the window each round. Menu rows are found by label and clicked through the label's
 * parent. tearDown clears the session and stops the local server.
 */
package com.didi.soda.customer.component.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.h5.CustomerWebPage;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.view.OneLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The side menu of the started app: the title bar avatar opens it, or the login when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /**
     * Starts the app on the local server. Returns only once the main page is on top and its
     * recycler view is shown; otherwise the test fails when waitFor's limit runs out.
     */
    public static MainActivity startOnMainPage() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        // as a user waits for the feed: a tap on the title bar while the feed's load ends is lost now and then (README)
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerMainPage
                && activity.findViewById(R.id.recyclerview).isShown()));
        return activity;
    }

    /**
     * Stores a session without any server round trip. The ticket is "ticket-" plus the phone and
     * the uid is 7, the same values the help-page test expects back.
     */
    public static void signIn(String phone) {
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-" + phone;
        session.uid = 7;
        OneLoginFacade.getStore().saveLoginInfo(session, new FragmentMessenger().setCell(phone));
    }

    /** The drawer slides in as frames are drawn. */
    public static boolean drawn(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap size positive before layout gives the decor a size,
        // since createBitmap rejects zero. The method always returns true so it can lead a waitFor
        // condition.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Depth-first walk that adds the text of every visible TextView. Visibility is checked only on
     * the TextView itself, so a visible label under a hidden parent is still collected.
     */
    public static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, whatever
     * its visibility. Returns null when none matches.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signedOutTheAvatarOpensTheLogin() throws Exception {
        MainActivity activity = startOnMainPage();
        // With nobody signed in, the avatar starts the login activity instead of opening the
        // drawer.
        activity.findViewById(R.id.login_icon_iv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(!SideMenuController.getInstance().isDrawerOpen());
    }

    @Test
    public void signedInTheAvatarOpensTheMenuAndSettingsOpensItsPage() throws Exception {
        signIn("13800001111");
        MainActivity activity = startOnMainPage();
        activity.findViewById(R.id.login_icon_iv).performClick();
        // drawn comes first in the condition, so a frame is drawn in every round before the drawer
        // state is read.
        assertTrue(AppOnLocalServer.waitFor(() -> drawn(activity) && SideMenuController.getInstance().isDrawerOpen()));
        View menu = activity.findViewById(R.id.customer_page_main_navigation);
        List<String> texts = new ArrayList<>();
        collectTexts(menu, texts);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("\u8ba2\u5355", "\u4f18\u60e0\u5238", "\u5ba2\u670d", "\u8bbe\u7f6e")));
        // The menu masks the phone's middle four digits, so 13800001111 shows as 138****1111.
        assertTrue(texts.toString(), texts.contains("138****1111"));

        ((View) findText(menu, "\u8bbe\u7f6e").getParent()).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity).getClass().getSimpleName().equals("SettingMainPage")));
    }

    @Test
    public void theHelpPageFromTheMenuIsToldTheUsersPhoneAndUid() throws Exception {
        signIn("13800001111");
        MainActivity activity = startOnMainPage();
        activity.findViewById(R.id.login_icon_iv).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> drawn(activity) && SideMenuController.getInstance().isDrawerOpen()));
        ((View) findText(activity.findViewById(R.id.customer_page_main_navigation), "\u5ba2\u670d").getParent()).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerWebPage));
        // the page's Soda.getUserInfo
        List<Object> answer = new ArrayList<>();
        ((CustomerWebPage) AppOnLocalServer.topPage(activity)).getWebView()
                .invokeModule("Soda", "getUserInfo", new JSONObject(), results -> answer.addAll(Arrays.asList(results)));
        // answer is read right after invokeModule with no wait, so the test relies on the callback
        // having run inside that call.
        JSONObject user = ((JSONObject) answer.get(0)).getJSONObject("data");
        assertEquals("13800001111", user.getString("phone"));
        // uid and token match what signIn stored: 7, and "ticket-" plus the phone.
        assertEquals("7", user.getString("uid"));
        assertEquals("ticket-13800001111", user.getString("token"));
    }
}
