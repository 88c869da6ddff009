package com.didi.soda.goods.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.router.Event;
import com.didi.soda.router.PageRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The goods detail page opened by its route, and its guard.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailPageTest {

    @After
    public void stop() {
        AppOnLocalServer.stop();
    }

    @Test
    public void goodsDetailOpensForAGoodsAndItsShopOpensFromIt() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        GoodsItemEntity goods = new GoodsItemEntity();
        goods.goodsId = "i1";
        PageRouter.getInstance().path("goodsDetailPage").putExtra("itemid", "i1").putExtra("shopid", "s101")
                .putExtra("GoodsItemEntity", goods).open();

        assertTrue(AppOnLocalServer.topPage(activity) instanceof GoodsDetailPage);
        PageRouter.getInstance().path("businessPage").putExtra("shopid", "s101").open();
        assertTrue(AppOnLocalServer.topPage(activity) instanceof BusinessHomePage);
    }

    @Test
    public void aGoodsIdThatDoesNotMatchTheEntityIsRefused() throws Exception {
        MainActivity activity = AppOnLocalServer.start();
        GoodsItemEntity goods = new GoodsItemEntity();
        goods.goodsId = "i2";

        Event event = PageRouter.getInstance().path("goodsDetailPage").putExtra("itemid", "i1")
                .putExtra("GoodsItemEntity", goods).open();

        assertEquals(Event.RESULT_BLOCKED, event.getResultCode());
        assertTrue(AppOnLocalServer.topPage(activity) instanceof CustomerMainPage);
    }
}
