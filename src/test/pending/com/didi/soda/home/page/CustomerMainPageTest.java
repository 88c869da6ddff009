package com.didi.soda.home.page;

import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.feed.HomeDataService;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.HomeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The home page: the feed the server sends, the side menu from the avatar.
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
        assertTrue("feed rows from the server", AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
            }
        }));

        home.findViewById(R.id.login_icon_iv).performClick();
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.customer_page_main_drawer);
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return drawer.isDrawerOpen(Gravity.START);
            }
        }));
    }
}
