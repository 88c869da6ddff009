package com.didi.soda.customer.component.profile;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuController;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.customer.page.userprofile.PhotoPickPage;
import com.didi.soda.customer.page.userprofile.UserProfileEditPage;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile from the side menu header: the edit page saves a new nickname on the server and the header shows it; the
 * avatar offers the camera and the album.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    @Test
    public void theHeaderOpensTheEditPageWhoseSavedNicknameTheHeaderShows() throws Exception {
        SideMenuTest.signIn("13800001111");
        MainActivity activity = SideMenuTest.startOnMainPage();
        activity.findViewById(R.id.login_icon_iv).performClick();
        TextView header = activity.findViewById(R.id.tv_navigation_header_phone);
        assertTrue(AppOnLocalServer.waitFor(() -> SideMenuTest.drawn(activity) && header.getText().length() > 0));

        activity.findViewById(R.id.ci_navigation_header_portrait).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof UserProfileEditPage));
        View page = AppOnLocalServer.topPage(activity).getView();
        ((EditText) page.findViewById(R.id.et_profile_edit_nick)).setText("Noodle fan");
        page.findViewById(R.id.title_bar_action).performClick();

        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof CustomerMainPage));
        assertTrue(AppOnLocalServer.waitFor(() -> "Noodle fan".equals(header.getText().toString())));
    }

    @Test
    public void theAvatarOffersCameraAndAlbumInItsPopup() throws Exception {
        SideMenuTest.signIn("13800001111");
        MainActivity activity = SideMenuTest.startOnMainPage();
        activity.findViewById(R.id.login_icon_iv).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> SideMenuTest.drawn(activity) && SideMenuController.getInstance().isDrawerOpen()));
        activity.findViewById(R.id.ci_navigation_header_portrait).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof UserProfileEditPage));

        AppOnLocalServer.topPage(activity).getView().findViewById(R.id.ll_profile_edit_photo).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof PhotoPickPage));
        View popup = AppOnLocalServer.topPage(activity).getView();
        assertTrue(AppOnLocalServer.waitFor(popup, () -> {
            View camera = SideMenuTest.findText(popup, "Take photo");
            View album = SideMenuTest.findText(popup, "Choose from album");
            return camera != null && camera.getHeight() > 0 && album != null && album.getHeight() > 0;
        }));
    }
}
