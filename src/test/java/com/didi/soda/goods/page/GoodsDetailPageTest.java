/*
 * Drives the whole app, started against the local server by AppOnLocalServer, through page routes.
 * It opens the goods detail page by route and from a shop's menu card. It checks the delivery
 * time, price and layout shown, and that a goods id which does not match the passed entity is
 * refused. Each test starts its own MainActivity, and the method run after each test ends it.
 */
package com.didi.soda.goods.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.router.Event;
import com.didi.soda.router.Event2;
import com.didi.soda.router.ItemListener;
import com.didi.soda.router.PageRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The goods detail page opened by its route or from a shop's goods (with the goods' delivery time), and its guard.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPageTest {

    @After
    public void stop() {
        // Ends the activity and the server, so the next test starts fresh and the router finds no
        // pages from this one.
        AppOnLocalServer.stop();
    }

    @Test
    public void goodsDetailOpensForAGoodsAndItsShopOpensFromIt() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        GoodsItemEntity goods = new GoodsItemEntity();
        // The entity's id matches the itemid extra "i1", so the page accepts the route.
        goods.goodsId = "i1";
        // open() posts the navigation to the main looper
        PageRouter.getInstance().path("goodsDetailPage").putExtra("itemid", "i1").putExtra("shopid", "s101")
                .putExtra("GoodsItemEntity", goods).open();

        // The route is posted, so the looper must run until the detail page is on top.
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.topPage(activity) instanceof GoodsDetailPage;
            }
        }));
        // Opening the shop from the detail page must bring the shop's home page to the top.
        PageRouter.getInstance().path("businessPage").putExtra("shopid", "s101").open();
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppOnLocalServer.topPage(activity) instanceof BusinessHomePage;
            }
        }));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aShopsGoodsOpensWithItsDeliveryTime() throws Exception {
        final MainActivity activity = AppOnLocalServer.start();
        // the goods' picture opens it
        AppOnLocalServer.openShopMenuCard(activity, "s101", "Beef Noodles").findViewById(R.id.iv_food_image).performClick();

        // Noodle House's 30 minutes
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(activity) instanceof GoodsDetailPage));
        final View goods = AppOnLocalServer.topPage(activity).getView();
        // Passing the view draws its window each turn, so views that only settle while drawing
        // reach their final state.
        assertTrue(AppOnLocalServer.waitFor(goods, () -> AppOnLocalServer.shows(goods, "30 min")));
        // its price shows, and its name lies below the picture and the back icon over it
        assertTrue(AppOnLocalServer.find(goods, "22").getWidth() > 0);
        int[] name = new int[2];
        int[] back = new int[2];
        goods.findViewById(R.id.tv_goods_name).getLocationInWindow(name);
        goods.findViewById(R.id.iv_back).getLocationInWindow(back);
        // The name's top must sit at or below the back icon's bottom. For example, with the icon
        // at y 40 and 48 high, the name must start at y 88 or lower.
        assertTrue(name[1] >= back[1] + goods.findViewById(R.id.iv_back).getHeight());
    }

    @Test
    public void aGoodsIdThatDoesNotMatchTheEntityIsRefused() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        GoodsItemEntity goods = new GoodsItemEntity();
        // "i2" differs from the itemid "i1", which is what the page must refuse.
        goods.goodsId = "i2";

        // the navigation is posted: its outcome comes to the listener
        final List<Event2> outcome = new ArrayList<>();
        PageRouter.getInstance().path("goodsDetailPage").putExtra("itemid", "i1")
                .putExtra("GoodsItemEntity", goods).open(new ItemListener() {
                    public void onAction(Event2 event) {
                        outcome.add(event);
                    }
                });

        // Waits for the listener, since the refusal is only reported once the posted navigation
        // runs.
        assertTrue(AppOnLocalServer.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !outcome.isEmpty();
            }
        }));
        assertEquals(Event.RESULT_BLOCKED, outcome.get(0).getResultCode());
        // The refused route leaves the main page on top.
        assertTrue(AppOnLocalServer.topPage(activity) instanceof CustomerMainPage);
    }
}
