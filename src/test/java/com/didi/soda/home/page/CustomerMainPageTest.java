package com.didi.soda.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.sidemenu.SideMenuTest;
import com.didi.soda.home.component.feed.adapter.ClassifyTagAdapter;
import com.didi.soda.home.feed.HomeDataService;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.search.page.SearchHomePage;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.base.view.OneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The home page: the shops the server sends, the side menu from the avatar (a sign-in first), the search bar, tag chips.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerMainPageTest {

    @After
    public void stop() {
        AppOnLocalServer.stop();
    }

    @Test
    public void homeShowsTheServersFeedAndTheAvatarOpensTheSideMenu() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        final View home = AppOnLocalServer.topPage(activity).getView();
        assertTrue(AppOnLocalServer.topPage(activity) instanceof CustomerMainPage);
        assertTrue(ManagerRegistry.getService(HomeService.class) instanceof HomeDataService);

        final RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerview);
        assertTrue("the shops the server has near the device", AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(feed, "Noodle House") && AppOnLocalServer.shows(feed, "Green Salad Bar");
            }
        }));

        // signed out, the avatar asks for a sign-in; signed in, it opens the side menu
        home.findViewById(R.id.login_icon_iv).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), started.getComponent().getClassName());
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.customer_page_main_drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 1;
        LoginStore.getInstance().saveLoginInfo(session, null);
        Robolectric.buildActivity(OneLoginActivity.class, started).setup().get().onFlowFinish(Activity.RESULT_OK);
        home.findViewById(R.id.login_icon_iv).performClick();
        assertTrue(AppOnLocalServer.waitFor(drawer, new Callable<Boolean>() {
            public Boolean call() {
                return drawer.isDrawerOpen(Gravity.START);
            }
        }));
    }

    @Test
    public void theSearchBarOpensSearch() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        final View feed = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        assertTrue(AppOnLocalServer.waitFor(feed, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(feed, "Search shops or dishes");
            }
        }));
        SideMenuTest.findText(feed, "Search shops or dishes").performClick();
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.topPage(activity) instanceof SearchHomePage;
            }
        }));
    }

    @Test
    public void tagChipsShareARow() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        final View feed = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.recyclerview);
        assertTrue(AppOnLocalServer.waitFor(feed, new Callable<Boolean>() {
            public Boolean call() {
                return feed.findViewById(R.id.rv_classify_navi) != null;
            }
        }));
        final RecyclerView tags = (RecyclerView) feed.findViewById(R.id.rv_classify_navi);
        tags.setVisibility(View.VISIBLE);
        ((ClassifyTagAdapter) tags.getAdapter()).updateData(Arrays.asList("All", "Noodles", "Salad"), Arrays.asList("", "1", "2"), "", null, null);
        assertTrue(AppOnLocalServer.waitFor(feed, new Callable<Boolean>() {
            public Boolean call() {
                return tags.getChildCount() == 3 && tags.getChildAt(2).getRight() <= tags.getWidth();
            }
        }));
    }
}
