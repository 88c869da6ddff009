package com.didi.soda.business.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.soda.business.page.detail.BusinessDetailPage;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.router.PageRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The shop menu page opened by its route shows the shop's menu and its categories' names from the
 * server; its header opens the shop detail page, which shows the shop's info.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHomePageTest {

    @After
    public void stop() {
        AppOnLocalServer.stop();
    }

    @Test
    public void shopMenuShowsTheServersGoodsAndOpensTheShopDetail() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        // open() posts the navigation to the main looper
        PageRouter.getInstance().path("businessPage").putExtra("shopid", "s101").open();
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.topPage(activity) instanceof BusinessHomePage;
            }
        }));

        final RecyclerView menu = (RecyclerView) AppOnLocalServer.topPage(activity).getView().findViewById(R.id.scv_business);
        assertTrue("the shop's goods from the server", AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(menu, "Beef Noodles");
            }
        }));
        final View tabs = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.tl_cate);
        assertTrue("the category names' row", AppOnLocalServer.waitFor(tabs, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(tabs, "Noodles") && AppOnLocalServer.shows(tabs, "Sides");
            }
        }));

        AppOnLocalServer.topPage(activity).getView().findViewById(R.id.cl_business_card).performClick();
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.topPage(activity) instanceof BusinessDetailPage;
            }
        }));
        final View detail = AppOnLocalServer.topPage(activity).getView();
        assertTrue(AppOnLocalServer.waitFor(detail, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(detail.findViewById(R.id.rv_business_detail), "Noodle House");
            }
        }));
        assertFalse("no error beside the shop's info", detail.findViewById(R.id.layout_business_abnormal).isShown());
    }
}
