/*
 * Runs the profile flows against the app's local server. The helpers post forms straight to the
 * server, sign a phone in by code and store its session in the login store, open the edit page
 * from the side-menu header, and test whether a view draws red. The first test saves a nickname
 * and checks it in the header and on the server, for that user only. The second signs out and in
 * as another user and back, checking the header and the nickname field each time. The third feeds
 * a red image as the crop result and checks that the uploaded avatar is served and drawn. The
 * @After clears the login store and stops the server.
 */
package com.didi.soda.customer.component.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuController;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.customer.page.setting.SettingMainPage;
import com.didi.soda.customer.page.userprofile.PhotoPickPage;
import com.didi.soda.customer.page.userprofile.UserProfileEditPage;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.view.OneLoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import localserver.LocalServer;
import passport.PassportHandlers;

/**
 * The profile from the side menu header: the edit page saves a new nickname or avatar on the server, for the signed-in
 * user, and the header shows it; the avatar's popup offers the camera and the album.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /**
     * setDoOutput makes the connection send a POST. The form is written as given, so callers
     * URL-encode values themselves. getInputStream throws IOException on an error status, which
     * fails the test.
     */
    private static JsonObject post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs the phone in by code on the passport stand-in, keeps the session as the login kit does, answers the ticket. */
    private static String signInByCode(PassportHandlers passport, String phone) throws IOException {
        // The code must be sent first so passport.sentCode has a code to return on the next line.
        post("/passport/unify/sendCode", "q=" + URLEncoder.encode("{\"cell\":\"" + phone + "\"}", "UTF-8"));
        JsonObject signedIn = post("/passport/unify/signInByCode",
                "q=" + URLEncoder.encode("{\"cell\":\"" + phone + "\",\"code\":\"" + passport.sentCode(phone) + "\"}", "UTF-8"));
        // Only ticket and uid are copied from the reply. saveLoginInfo makes this phone the stored
        // user, so with two calls the later one is signed in.
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = signedIn.get("ticket").getAsString();
        session.uid = signedIn.get("uid").getAsLong();
        OneLoginFacade.getStore().saveLoginInfo(session, new FragmentMessenger().setCell(phone));
        // Callers pass the ticket as the token form field on /user calls.
        return session.ticket;
    }

    /**
     * performClick, unlike a tap, does not depend on the portrait having been laid out.
     */
    private static View openEditPage(MainActivity activity) throws Exception {
        activity.findViewById(R.id.ci_navigation_header_portrait).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof UserProfileEditPage));
        return AppOnLocalServer.topPage(activity).getView();
    }

    private static boolean showsRed(View view) {
        // Math.max(1, …) keeps createBitmap from throwing on a view with zero width or height.
        // Such a view then draws nothing, and the check fails.
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int pixel = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // Only the centre pixel is sampled. The loose bounds allow for JPEG shifting pure red:
        // (250, 10, 5) passes, while white (255, 255, 255) fails on green.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void theHeaderOpensTheEditPageWhoseSavedNicknameIsTheUsersAlone() throws Exception {
        AppOnLocalServer.serve();
        PassportHandlers passport = new PassportHandlers();
        passport.register();
        String other = signInByCode(passport, "13900002222");
        // Signed in last, so this phone, not the other, is the app's user; the other's ticket is
        // kept for the check at the end.
        signInByCode(passport, "13800001111");
        MainActivity activity = SideMenuTest.startOnMainPage();
        AppOnLocalServer.tap(activity.findViewById(R.id.login_icon_iv));
        TextView header = activity.findViewById(R.id.tv_navigation_header_phone);
        // Text in the header shows the profile has loaded before the portrait is tapped.
        assertTrue(AppOnLocalServer.waitFor(() -> SideMenuTest.drawn(activity) && SideMenuController.getInstance().isDrawerOpen()
                && header.getText().length() > 0));

        // the header lies over no menu row: a tap on its portrait opens the edit page
        AppOnLocalServer.tap(activity.findViewById(R.id.ci_navigation_header_portrait));
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof UserProfileEditPage));
        View page = AppOnLocalServer.topPage(activity).getView();
        ((EditText) page.findViewById(R.id.et_profile_edit_nick)).setText("Noodle fan");
        // The title bar action saves and closes the page, which the wait for CustomerMainPage
        // confirms.
        page.findViewById(R.id.title_bar_action).performClick();

        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerMainPage));
        assertTrue(AppOnLocalServer.waitFor(() -> "Noodle fan".equals(header.getText().toString())));
        // on the server the nickname is that user's (a later sign-in of theirs finds it), and not another user's
        assertEquals("Noodle fan", post("/user/getUserInfo", "token=" + signInByCode(passport, "13800001111"))
                .getAsJsonObject("data").get("nick").getAsString());
        assertFalse(post("/user/getUserInfo", "token=" + other).getAsJsonObject("data").has("nick"));
    }

    /** Settings > Log out from the side menu, then the avatar's code sign-in as the phone; answers the menu's header. */
    private static TextView signOutAndIn(MainActivity activity, PassportHandlers passport, String phone) throws Exception {
        activity.findViewById(R.id.login_icon_iv).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> SideMenuTest.drawn(activity) && SideMenuController.getInstance().isDrawerOpen()));
        // The row is found by its exact text in the navigation view.
        AppOnLocalServer.click(activity.findViewById(R.id.customer_page_main_navigation), "\u8bbe\u7f6e");
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof SettingMainPage));
        AppOnLocalServer.click(AppOnLocalServer.topPage(activity).getView(), "Log out");
        // The confirm dialog is added after the tap, so the test waits for its OK before clicking.
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.find(AppOnLocalServer.topPage(activity).getView(), "OK") != null));
        AppOnLocalServer.click(AppOnLocalServer.topPage(activity).getView(), "OK");
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerMainPage && !OneSdkUtil.isLoggedIn()));

        activity.findViewById(R.id.login_icon_iv).performClick();
        // The login kit's activity is built from the intent the avatar tap started. Its form is
        // driven by child index: 1 phone, 2 send code, 3 code, 4 submit.
        OneLoginActivity login = Robolectric.buildActivity(OneLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout form = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(phone);
        form.getChildAt(2).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> passport.sentCode(phone) != null));
        ((EditText) form.getChildAt(3)).setText(passport.sentCode(phone));
        form.getChildAt(4).performClick();
        // isFinishing shows the kit closed itself after a successful sign-in.
        assertTrue(AppOnLocalServer.waitFor(() -> OneSdkUtil.isLoggedIn() && login.isFinishing()));
        // Reopens the side menu so its header is shown for the new user; the header view is
        // returned for polling.
        activity.findViewById(R.id.login_icon_iv).performClick();
        return activity.findViewById(R.id.tv_navigation_header_phone);
    }

    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    public void afterASignOutTheNextUserSeesTheirOwnProfile() throws Exception {
        AppOnLocalServer.serve();
        PassportHandlers passport = new PassportHandlers();
        passport.register();
        // The first user's nickname is set on the server before the app starts, so only a later
        // sign-in can bring it back.
        post("/user/updateUserInfo", "nickName=Noodle+fan&token=" + signInByCode(passport, "13800001111"));
        MainActivity activity = SideMenuTest.startOnMainPage();
        // Points the login kit at the local server's /passport path, so the code sign-ins in
        // signOutAndIn reach PassportHandlers.
        LoginModel.setBaseUrl(LocalServer.getBaseUrl() + "/passport");

        TextView header = signOutAndIn(activity, passport, "13900002222");
        // A user with no nickname is shown by the masked phone, with the first three and last four
        // digits kept.
        assertTrue(AppOnLocalServer.waitFor(() -> "139****2222".equals(header.getText().toString())));
        // An empty field shows nothing of the previous user's nickname carried over.
        assertEquals("", ((EditText) openEditPage(activity).findViewById(R.id.et_profile_edit_nick)).getText().toString());
        activity.onBackPressed();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerMainPage));
        // Signing back in as the first user must bring the saved nickname back into the header.
        signOutAndIn(activity, passport, "13800001111");
        assertTrue(AppOnLocalServer.waitFor(() -> "Noodle fan".equals(header.getText().toString())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAvatarIsServedAndShownInTheHeaderAndTheEditPage() throws Exception {
        SideMenuTest.signIn("13800001111");
        MainActivity activity = SideMenuTest.startOnMainPage();
        activity.findViewById(R.id.login_icon_iv).performClick();
        TextView header = activity.findViewById(R.id.tv_navigation_header_phone);
        assertTrue(AppOnLocalServer.waitFor(() -> SideMenuTest.drawn(activity) && header.getText().length() > 0));
        // with no avatar yet, the portrait that opens the edit page still shows a picture to tap
        View blank = activity.findViewById(R.id.ci_navigation_header_portrait);
        // No Math.max guard is used here: the wait above requires the menu to be drawn, so the
        // portrait has a size.
        Bitmap before = Bitmap.createBitmap(blank.getWidth(), blank.getHeight(), Bitmap.Config.ARGB_8888);
        blank.draw(new Canvas(before));
        // Full alpha at the centre means the portrait draws an opaque picture even without an
        // avatar.
        assertEquals(255, Color.alpha(before.getPixel(before.getWidth() / 2, before.getHeight() / 2)));
        View page = openEditPage(activity);
        page.findViewById(R.id.ll_profile_edit_photo).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof PhotoPickPage));
        View popup = AppOnLocalServer.topPage(activity).getView();
        // Non-zero heights show both options are laid out, not only present in the tree.
        assertTrue("the popup offers the camera and the album", AppOnLocalServer.waitFor(popup, () -> {
            View camera = SideMenuTest.findText(popup, "Take photo");
            View album = SideMenuTest.findText(popup, "Choose from album");
            return camera != null && camera.getHeight() > 0 && album != null && album.getHeight() > 0;
        }));

        // past the crop screen and the crop screen: the cropped picture, a red square
        File cropped = new File(activity.getCacheDir(), "cropped.jpg");
        // A 60×60 red JPEG is written as the crop output.
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The intent UCrop builds carries the output file's URI, and it is handed straight to the
        // top page as the crop result. This skips the camera or album and the crop screen.
        AppOnLocalServer.topPage(activity).onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                UCrop.of(Uri.fromFile(cropped), Uri.fromFile(cropped)).getIntent(activity));
        View portrait = page.findViewById(R.id.ci_profile_edit_photo);
        // The pick page must hand back to the edit page, whose portrait then draws the red
        // picture.
        assertTrue(AppOnLocalServer.waitFor(portrait, () -> AppOnLocalServer.topPage(activity) instanceof UserProfileEditPage && showsRed(portrait)));
        // the page saves with a nickname only
        ((EditText) page.findViewById(R.id.et_profile_edit_nick)).setText("Noodle fan");
        page.findViewById(R.id.title_bar_action).performClick();

        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerMainPage));
        // A URL on the local server shows the picture was uploaded and is served from there, not
        // referenced as a local file.
        assertTrue(EventBus2.get(UserProfileRepo.class).getUserInfo().head_url.startsWith(LocalServer.getBaseUrl() + "/"));
        View headerPortrait = activity.findViewById(R.id.ci_navigation_header_portrait);
        // The header loads the avatar from the saved URL.
        assertTrue(AppOnLocalServer.waitFor(headerPortrait, () -> showsRed(headerPortrait)));
        View edited = openEditPage(activity).findViewById(R.id.ci_profile_edit_photo);
        // Reopening the edit page shows the avatar was saved, not only kept in the first page's
        // view.
        assertTrue(AppOnLocalServer.waitFor(edited, () -> showsRed(edited)));
    }
}
