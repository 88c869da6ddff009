/*
 * Points the app's RPC factory at the local server through the debug base-URL override. The RPC
 * caches are cleared first, so the service is built against that URL. The server runs for the
 * whole class, and the override is undone afterwards. Callbacks are Recorders, which capture the
 * data or the error along with the delivering thread; await polls the main looper until one fires.
 * Each test drives one family of calls and checks the results against the local server's data and
 * error codes.
 */
package com.didi.soda.customer.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.OrderCancelEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.SearchListEntity;
import com.didi.soda.customer.rpc.entity.ServerConfigEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.rpc.request.ServerConfigRequest;
import com.didi.soda.customer.util.ErrorHandleUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The app's CustomerRpcService (CustomerRpcFactory.getService()) against the local server, reached
 * through the debug base-URL setting: the start's requests, then one call family each. The app
 * starts from the manifest's Application, whose start chain registers the layers the common
 * parameters read (sign-in token).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRpcServiceTest {

    /**
     * Captures a single outcome: the data on success or the exception on failure. In both cases it
     * also records the delivering thread, which await uses as its done flag.
     */
    static class Recorder<T> extends RpcCallback<T> {
        T data;
        SFRpcException error;
        Thread thread;

        Recorder() {
        }

        /**
         * Hands request params to the base callback; the error test relies on this for
         * handleError.
         */
        Recorder(RpcRequestParams params) {
            super(params);
        }

        @Override
        public void onRpcSuccess(T data, long serviceTime) {
            this.data = data;
            thread = Thread.currentThread();
        }

        @Override
        public void onRpcFailure(SFRpcException e) {
            error = e;
            thread = Thread.currentThread();
            // Calling super keeps the base callback's error routing (request params, then the
            // app's error listener), which the last test checks.
            super.onRpcFailure(e);
        }

        /**
         * Polls for up to 10 seconds, advancing the main looper 10 ms and sleeping 10 ms each
         * round. On timeout it still returns, with data and error left null.
         */
        Recorder<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (thread == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            return this;
        }
    }

    private static CustomerRpcService service;

    @BeforeClass
    public static void startServer() throws Exception {
        // Debug mode is enabled together with the override, and the caches are cleared so a
        // service built for an earlier URL is not reused.
        DebugConfig.enabled = true;
        DebugConfig.setOverrideBaseUrl(LocalServer.start());
        SFRpcServiceFactory.clearCache();
        CustomerRpcFactory.reset();
        service = CustomerRpcFactory.getService();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Undone so later test classes use the normal base URL.
        DebugConfig.setOverrideBaseUrl(null);
        DebugConfig.enabled = false;
    }

    @Test
    public void startRequestsReachTheServerAndComeBackParsedOnTheMainThread() throws Exception {
        Recorder<ServerConfigEntity> config = new Recorder<ServerConfigEntity>(new ServerConfigRequest());
        service.request(config);
        Recorder<HomeFeedEntity> feed = new Recorder<>();
        service.getFeed(0, null, 1, 20, null, null, feed);

        assertEquals(300, config.await().data.getRefreshTime());
        // The answer is delivered on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), config.thread);
        HomeFeedEntity home = feed.await().data;
        // Every shop in the server's data lands in either the home list or the near-hot list, so
        // the two sizes add up to the shop count.
        assertEquals(LocalServer.data().getAsJsonArray("shops").size(),
                home.mHomeShopListEntity.mBusinessInfoEntityList.size() + home.mHomeNearHotShopListEntity.mBusinessInfoEntityList.size());
    }

    /**
     * Builds a one-shop cart from flat triples of goods id, sku id and amount. For example
     * ("i1","k1",2,"i4","k4",1) gives two items. The length must be a multiple of three and each
     * amount an Integer, or the indexing or casts fail.
     */
    private static BusinessAccountBillParam cart(String shopId, Object... itemSkuAmount) {
        BusinessAccountBillParam param = new BusinessAccountBillParam();
        param.businessId = shopId;
        param.items = new ArrayList<>();
        for (int i = 0; i < itemSkuAmount.length; i += 3) {
            GoodsItemEntity item = new GoodsItemEntity();
            item.goodsId = (String) itemSkuAmount[i];
            SkuInfoEntity sku = new SkuInfoEntity();
            sku.skuId = (String) itemSkuAmount[i + 1];
            sku.amount = (Integer) itemSkuAmount[i + 2];
            item.skus = Collections.singletonList(sku);
            param.items.add(item);
        }
        return param;
    }

    private static AddressInfoEntity addressNearNoodleHouse() {
        return new AddressInfoEntity.Builder().setName("Li").setPhone("13800000000")
                .setPoiLat(40.0718).setPoiLng(116.2432).build();
    }

    @Test
    public void cartBillIsTotalledFromItemsAndPrices() throws Exception {
        // The bill comes back as a future and is read through getData instead of a Recorder.
        RpcFuture<BusinessAccountBillListEntity> answer = service.calculateBill(
                Collections.singletonList(cart("s101", "i1", "k1", 2, "i4", "k4", 1)), 0);

        BusinessAccountBillEntity bill = answer.getData().billEntities.get(0);
        // Two items at 2200 plus one at 600 make 5000; the 300 delivery price brings realPrice to
        // 5300.
        assertEquals(2 * 2200 + 600, bill.orderPrice);
        assertEquals(300, bill.deliveryPrice);
        assertEquals(2 * 2200 + 600 + 300, bill.realPrice);
    }

    @Test
    public void orderIsCreatedFromTheBillAndCancelledOnce() throws Exception {
        BusinessAccountBillEntity bill = service.calculateBill(
                Collections.singletonList(cart("s101", "i2", "k2", 1)), 0).getData().billEntities.get(0);
        Recorder<OrderDetailInfoEntity> created = new Recorder<>();
        // The bill's sn ties the new order to the bill just computed.
        service.createOrder(bill, addressNearNoodleHouse(), 1, "no onion", bill.sn, "13800000000", created);
        OrderDetailInfoEntity order = created.await().data;
        assertEquals(LocalServer.ORDER_UNPAID, order.status);
        // One item at 1800 plus 300 delivery makes 2100.
        assertEquals(1800 + 300, order.realPayPrice);

        Recorder<OrderCancelEntity> cancelled = new Recorder<>();
        service.cancelOrder(order.orderId, 0, 0, 0, null, cancelled);
        assertEquals(LocalServer.CANCELLED_BY_USER, cancelled.await().data.status);
        Recorder<OrderCancelEntity> again = new Recorder<>();
        // A second cancel of the same order is refused with the server's cannot-cancel code.
        service.cancelOrder(order.orderId, 0, 0, 0, null, again);
        assertEquals(LocalServer.ERROR_CANNOT_CANCEL, again.await().error.getCode());
    }

    @Test
    public void orderUnderTheShopsMinimumIsRefused() throws Exception {
        BusinessAccountBillEntity bill = service.calculateBill(
                Collections.singletonList(cart("s101", "i5", "k5", 1)), 0).getData().billEntities.get(0);
        Recorder<OrderDetailInfoEntity> created = new Recorder<>();
        service.createOrder(bill, addressNearNoodleHouse(), 1, "", bill.sn, "13800000000", created);

        // The server refuses an order below the shop's minimum, so only the error is set.
        assertNull(created.await().data);
        assertEquals(LocalServer.ERROR_MIN_PRICE, created.error.getCode());
    }

    @Test
    public void addressIsSavedListedAndDeleted() throws Exception {
        Recorder<AddressInfoEntity> saved = new Recorder<>();
        service.createAddress(null, "Li", "13800000000", 1, "North City", "3-101", "p1", 40.07, 116.24,
                "Home", "1 Main St", "", "", saved);
        // The server assigns the aid, which the list and delete calls then use.
        String aid = saved.await().data.aid;
        Recorder<AddressListEntity> listed = new Recorder<>();
        service.getAddressList(listed);
        assertEquals(aid, listed.await().data.addressList.get(0).aid);

        Recorder<List<AddressInfoEntity>> deleted = new Recorder<>();
        service.deleteAddress(aid, deleted);
        // Delete answers with the remaining addresses, empty here.
        assertTrue(deleted.await().data.isEmpty());
        Recorder<List<AddressInfoEntity>> again = new Recorder<>();
        service.deleteAddress(aid, again);
        assertEquals(LocalServer.ERROR_NOT_FOUND, again.await().error.getCode());
    }

    @Test
    public void searchFindsGoodsByName() throws Exception {
        Recorder<SearchListEntity> found = new Recorder<>();
        service.searchList("noodles", 1, 20, 0, null, null, 0, 0, 0, null, null, null, found);
        SearchListEntity result = found.await().data;
        List<String> shops = new ArrayList<>();
        // Both the in-range and out-of-range modules are read, so the one match must be the only
        // shop across both.
        for (SearchListEntity.SearchResultModules modules : new SearchListEntity.SearchResultModules[]{result.mSearchRsp, result.mOutRangeRsp}) {
            for (com.didi.soda.customer.rpc.entity.ComponentEntity component : modules.mComponentEntityList) {
                shops.add(component.mBusinessInfoEntity.shopName);
            }
        }
        assertEquals(Collections.singletonList("Noodle House"), shops);
    }

    @Test
    public void errorAnswerGoesToTheRequestParamsThenToTheAppsErrorHandling() throws Exception {
        final List<SFRpcException> dispatched = new ArrayList<>();
        ErrorHandleUtil.setErrorHandleListener(null);
        ErrorHandleUtil.setErrorHandleListener(new ErrorHandleUtil.ErrorHandleListener() {
            @Override
            public void onError(SFRpcException error) {
                dispatched.add(error);
            }
        });
        final List<SFRpcException> seen = new ArrayList<>();
        // Records every error offered to it and reports handled as configured. The callback's
        // failure path asks handleError before anything else.
        class Params extends RpcRequestParams {
            final boolean handles;

            Params(boolean handles) {
                this.handles = handles;
            }

            @Override
            public boolean handleError(SFRpcException e) {
                seen.add(e);
                return handles;
            }
        }

        // handleError returns false here, so the error should go on to the app's listener.
        Recorder<OrderCancelEntity> unhandled = new Recorder<>(new Params(false));
        service.cancelOrder("no-such-order", 0, 0, 0, null, unhandled);
        unhandled.await();
        Recorder<OrderCancelEntity> handled = new Recorder<>(new Params(true));
        service.cancelOrder("no-such-order", 0, 0, 0, null, handled);
        handled.await();
        // Removed so that later tests do not record into this list.
        ErrorHandleUtil.setErrorHandleListener(null);

        // Both errors reached handleError, but only the one it did not handle was dispatched to
        // the listener.
        assertEquals(2, seen.size());
        assertEquals(LocalServer.ERROR_NOT_FOUND, seen.get(0).getCode());
        assertEquals(Collections.singletonList(unhandled.error), dispatched);
        assertFalse(dispatched.contains(handled.error));
    }
}
