/*
 * Adds goods to the cart repo in the running app and waits for the bill that the local server
 * prices for it. The server is shared by the class. add builds an ADD operator for one goods with
 * one sku, and billOf picks the shop's bill out of the repo's latest published value. waitFor
 * polls while running the main looper. Prices are compared in hundredths.
 */
package com.didi.soda.cart.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.soda.customer.component.shoppingcart.CartOperator;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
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
 * Adding goods to the cart sends the cart to the server, which prices the bill; the cart repo publishes it.
 * The app starts from the manifest's Application (its start chain sets up the layers, services and managers).
 */
@RunWith(RobolectricTestRunner.class)
public class CartBillTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppOnLocalServer.serve();
    }

    @AfterClass
    public static void stopServer() {
        AppOnLocalServer.stop();
    }

    /**
     * The sku id also serves as the mdu id, on both the sku and the operator, and the goods
     * carries exactly one sku.
     */
    private static CartOperator add(String shopId, String itemId, String skuId) {
        SkuInfoEntity sku = new SkuInfoEntity();
        sku.skuId = skuId;
        sku.mduId = skuId;
        sku.itemId = itemId;
        GoodsItemEntity goods = new GoodsItemEntity();
        goods.goodsId = itemId;
        goods.businessId = shopId;
        goods.skus = new ArrayList<>();
        goods.skus.add(sku);
        return new CartOperator.Builder().setType(CartOperator.OperatorType.ADD).setItemEntity(goods)
                .setItemId(itemId).setBusinessId(shopId).setSkuId(skuId).setMduId(skuId).build();
    }

    /**
     * Returns null while nothing has been published, while the bill list is missing, or when no
     * bill belongs to the shop. Callers can therefore poll it before the first answer arrives.
     */
    private static BusinessAccountBillEntity billOf(String shopId) {
        Resource2<BusinessAccountBillListEntity> value = EventBus2.get(CartAccountRepo.class).getValue();
        if (value == null || value.data == null || value.data.billEntities == null) {
            return null;
        }
        for (BusinessAccountBillEntity bill : value.data.billEntities) {
            if (shopId.equals(bill.businessId)) {
                return bill;
            }
        }
        return null;
    }

    /**
     * Polls for up to 10 s, idling the main looper 50 ms and then sleeping 10 ms each round; it
     * fails if the condition is still false at the end.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void addedGoodsComeBackAsABillPricedByTheServer() throws Exception {
        CartAccountRepo repo = EventBus2.get(CartAccountRepo.class);
        repo.addGoods(add("s101", "i1", "k1"));
        // Beef Noodles 22.00 plus the shop's 3.00 delivery
        waitFor(() -> billOf("s101") != null && billOf("s101").realPayPrice == 2500);

        repo.addGoods(add("s101", "i1", "k1"));
        // Adding the same sku again raises the bill to 2 × 2200 + 300 = 4700: the amount doubles
        // while delivery is charged once.
        waitFor(() -> billOf("s101").realPayPrice == 4700);
        // the shop's count sums the amounts of its goods
        assertEquals(2, repo.getGoodsCount("s101"));
    }
}
