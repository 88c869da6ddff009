/*
 * Places an order through OrderDetailRepo.submitBill against the local server, then cancels it
 * twice through OrderCancelRepo and checks the server's answers. The tests here call repos
 * directly, so the server is started once for the class and stopped after it. createOrder is
 * public and static, so other test classes can place an order the same way.
 */
package com.didi.soda.order.action.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.soda.customer.repo.OrderDetailRepo;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.OrderCancelEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;

import com.didi.soda.home.page.AppOnLocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Checkout's order: submitting a shop's bill creates an unpaid order on the server; cancelling it through the
 * cancel repo gets the cancelled status; a second cancel is refused.
 * The app starts from the manifest's Application (its start chain sets up the services and managers).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCreateCancelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppOnLocalServer.serve();
    }

    @AfterClass
    public static void stopServer() {
        AppOnLocalServer.stop();
    }

    /**
     * Polls for up to 10000 ms. Each round advances the main looper by 50 ms, so posted results
     * get delivered, and sleeps 10 ms of real time for background work. The final assert fails if
     * the time ran out with the condition still false.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Two of each of Noodle House's goods given (item and sku ids in turn), delivered next to the shop. */
    public static OrderDetailInfoEntity createOrder(String... itemsAndSkus) throws Exception {
        BusinessAccountBillEntity bill = new BusinessAccountBillEntity();
        bill.businessId = "s101";
        bill.items = new ArrayList<>();
        // Arguments come in pairs of goods id and sku id, so ("i1", "k1", "i2", "k2") gives two
        // goods. An odd count fails at i + 1.
        for (int i = 0; i < itemsAndSkus.length; i += 2) {
            SkuInfoEntity sku = new SkuInfoEntity();
            sku.skuId = itemsAndSkus[i + 1];
            sku.mduId = itemsAndSkus[i + 1];
            // Each sku is ordered twice, which is where the 2 * 2200 in the test comes from.
            sku.amount = 2;
            GoodsItemEntity goods = new GoodsItemEntity();
            goods.goodsId = itemsAndSkus[i];
            goods.businessId = "s101";
            goods.skus = new ArrayList<>();
            goods.skus.add(sku);
            bill.items.add(goods);
        }
        AddressInfoEntity address = new AddressInfoEntity.Builder().setPoiLat(40.0731).setPoiLng(116.2451)
                .setCityId(1).setPoiDisplayName("Noodle House").build();
        final OrderDetailRepo repo = new OrderDetailRepo();
        repo.submitBill(bill, address, 0, null);
        // LOADING is skipped, so the wait ends on a final answer, success or error.
        waitFor(() -> repo.getValue() != null && repo.getValue().status != Resource.Status.LOADING);
        Resource2<OrderDetailInfoEntity> created = repo.getValue();
        assertEquals(Resource.Status.SUCCESS, created.status);
        return created.data;
    }

    @Test
    public void submittedBillBecomesAnOrderThatCancelsOnce() throws Exception {
        OrderDetailInfoEntity order = createOrder("i1", "k1");
        assertNotNull(order.orderId);
        assertEquals(0, order.status);
        // Two units at 2200 plus 300 gives 4700.
        assertEquals(2 * 2200 + 300, order.realPayPrice);

        final OrderCancelRepo cancel = new OrderCancelRepo().cancelOrder(order.orderId, 0, 0, 0, "");
        waitFor(() -> cancel.getValue() != null);
        Resource<OrderCancelEntity> cancelled = cancel.getValue();
        assertEquals(Resource.Status.SUCCESS, cancelled.status);
        // 901 is the cancelled status the server sends back.
        assertEquals(901, cancelled.data.status);

        // a cancelled order can't be cancelled again: the server's refusal comes back as an error
        final OrderCancelRepo again = new OrderCancelRepo().cancelOrder(order.orderId, 0, 0, 0, "");
        // The refusal comes back as a value with ERROR status rather than staying null, so waiting
        // for non-null is enough.
        waitFor(() -> again.getValue() != null);
        assertEquals(Resource.Status.ERROR, again.getValue().status);
    }
}
