/*
 * Opens a shop's menu page by its route in the running app, served by the local server, and checks
 * what it shows and how it behaves. Waits poll the top page or a view's text while the main looper
 * runs. Two tests turn on native graphics so that text is really measured, which lets widths and
 * bounds be compared. One test stops the server to get the network error, and one uses a tall
 * screen so the whole menu is laid out at once.
 */
package com.didi.soda.business.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * The shop menu page opened by its route shows the shop's menu and its categories' names from the
 * server; its header opens the shop detail page, which shows the shop's info; a goods with sizes goes to the cart at the size chosen;
 * a shop that fails to load shows the network error and its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHomePageTest {

    @After
    public void stop() {
        // Each test starts its own app, so each one is stopped after it.
        AppOnLocalServer.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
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
        // The tabs row is passed to waitFor so that the polling can follow that view while its
        // names appear.
        assertTrue("the category names' row", AppOnLocalServer.waitFor(tabs, new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.shows(tabs, "Noodles") && AppOnLocalServer.shows(tabs, "Sides");
            }
        }));
        // each goods shows its price
        assertTrue(AppOnLocalServer.find(menu, "22").getWidth() > 0);
        // the header's shop name stands above its announcement, not over it
        View header = AppOnLocalServer.topPage(activity).getView().findViewById(R.id.cl_business_card);
        // The name's bottom must not go below the announcement's top, so the two never overlap.
        assertTrue(AppOnLocalServer.find(header, "Noodle House").getBottom() <= AppOnLocalServer.find(header, "Hand-pulled noodles").getTop());

        AppOnLocalServer.tap(header);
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
        // The error layout must stay hidden once the shop's info has loaded.
        assertFalse("no error beside the shop's info", detail.findViewById(R.id.layout_business_abnormal).isShown());
    }

    @Test
    public void aShopThatFailsToLoadShowsTheNetworkErrorAndItsRetry() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        // The server is stopped after the app has started, so the shop's own request is the one
        // that fails.
        LocalServer.stop(); // the network is gone
        PageRouter.getInstance().path("businessPage").putExtra("shopid", "s101").open();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof BusinessHomePage));
        final View page = AppOnLocalServer.topPage(activity).getView();
        // Both the error message and the retry text must be shown.
        assertTrue(AppOnLocalServer.waitFor(page, () -> AppOnLocalServer.shows(page, activity.getString(R.string.customer_net_error_tip))
                && AppOnLocalServer.shows(page, activity.getString(R.string.customer_retry_tip))));
    }

    @Test
    public void theBackShowsAtTheTopAndATapOnItClosesThePage() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        // Returns the menu card that shows the named goods, once the menu has loaded.
        AppOnLocalServer.openShopMenuCard(activity, "s101", "Beef Noodles");
        ImageView back = (ImageView) AppOnLocalServer.topPage(activity).getView().findViewById(R.id.iv_business_back);
        // at scroll 0 the back has a picture and nothing up its parents fades it
        assertTrue(back.getDrawable() != null && back.isShown());
        // Walks from the back button up through each View parent to the root; every alpha must be
        // exactly 1.
        for (View v = back; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertEquals(1f, v.getAlpha(), 0f);
        }
        AppOnLocalServer.tap(back);
        // The tap succeeds once the menu page is no longer on top.
        assertTrue(AppOnLocalServer.waitFor(() -> !(AppOnLocalServer.topPage(activity) instanceof BusinessHomePage)));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole menu on the screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aGoodsWithSizesGoesToTheCartAtTheChosenSizesPrice() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        View card = AppOnLocalServer.openShopMenuCard(activity, "s101", "Wonton Soup");
        ArrayList<View> plus = new ArrayList<>();
        // Collects the card's views whose text contains "+"; the first one is clicked as the add
        // button.
        card.findViewsWithText(plus, "+", View.FIND_VIEWS_WITH_TEXT);
        plus.get(0).performClick();

        // the specification dialog offers the sizes: Large, then Add
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppOnLocalServer.waitFor(dialog, () -> AppOnLocalServer.shows(dialog, "Regular") && AppOnLocalServer.shows(dialog, "Large")));
        // The dialog's "12" must be laid out with a real width.
        assertTrue(AppOnLocalServer.find(dialog, "12").getWidth() > 0);
        AppOnLocalServer.click(dialog, "Large");
        AppOnLocalServer.tap(dialog.findViewById(R.id.cart_specification_add_btn));

        // Large's 16.00 and the shop's 3.00 delivery
        final View cart = activity.findViewById(R.id.fl_shopping_cart_container);
        // The total 19 is Large's 16.00 plus 3.00 delivery. The wait also needs the goods name and
        // its size to be shown in the cart.
        assertTrue(AppOnLocalServer.waitFor(cart, () -> AppOnLocalServer.shows(cart, "Wonton Soup") && AppOnLocalServer.shows(cart, "Large")
                && cart.findViewById(R.id.tv_cart_business_total_price) != null
                && "19".equals(((TextView) cart.findViewById(R.id.tv_cart_business_total_price)).getText().toString())));
    }
}
