/*
 * Runs the cart's pay step end to end on the local server. The test starts the app, reads the main
 * page's cart component by reflection, saves a delivery address and hands a one-shop bill to the
 * cart presenter's onPayClick. It catches the started intent whose action begins with the unified
 * pay prefix, checks that the intent resolves to UnifiedPayEntranceActivity, and launches that
 * activity itself, since Robolectric only records started activities. Once the trade total shows,
 * Cancel finishes the cashier with CODE_CLOSED; that result is fed back to the main activity,
 * which must leave the pay page for the main page.
 */
package com.didi.unifiedPay.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;

import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.shoppingcart.IShoppingCartComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The cart's pay step as the app runs it: a shop's bill paid from the main page's cart becomes an order on the
 * server and opens the unified cashier on the order's trade, which stays unpaid; closed, the code goes back and
 * the pay page leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CartPayTest {

    @After
    public void tearDown() {
        AppOnLocalServer.stop();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text, or null;
     * views that are not shown are passed over, so hidden copies of a label don't match.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        // The instanceof check in the loop condition lets leaf views skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void billPaidFromTheCartOpensTheCashierUnpaid() throws Exception {
        final MainActivity main = AppOnLocalServer.start();
        // the main page's cart
        final Field field = CustomerPage.class.getDeclaredField("cartComponent");
        field.setAccessible(true);
        assertTrue(AppOnLocalServer.waitFor(() -> field.get(AppOnLocalServer.topPage(main)) != null));
        IShoppingCartComponent cart = (IShoppingCartComponent) field.get(AppOnLocalServer.topPage(main));

        // two Beef Noodles of Noodle House, as the cart's bill holds them
        SkuInfoEntity sku = new SkuInfoEntity();
        sku.skuId = "k1";
        sku.mduId = "k1";
        // amount 2 is the quantity of the one SKU in the bill's one goods item.
        sku.amount = 2;
        GoodsItemEntity goods = new GoodsItemEntity();
        goods.goodsId = "i1";
        goods.businessId = "s101";
        goods.skus = new ArrayList<>();
        goods.skus.add(sku);
        BusinessAccountBillEntity bill = new BusinessAccountBillEntity();
        bill.businessId = "s101";
        bill.items = new ArrayList<>();
        bill.items.add(goods);
        // the user's delivery address, next to the shop
        final AddressService addresses = ManagerRegistry.getService(AddressService.class);
        addresses.saveAddress(new AddressInfoEntity.Builder().setPoiLat(40.0731).setPoiLng(116.2451)
                .setCityId(1).setPoiDisplayName("Noodle House").build());
        // The pay click must not run before the current address holds data, so it is polled first.
        assertTrue("the address is the cart's", AppOnLocalServer.waitFor(
                () -> addresses.getCurrentAddress() != null && addresses.getCurrentAddress().data != null));
        cart.getPresenter().onPayClick(bill);

        // A one-element array lets the lambda keep the intent it finds, since a captured local
        // must be effectively final.
        final Intent[] cashier = new Intent[1];
        assertTrue("the cashier opens", AppOnLocalServer.waitFor(() -> {
            // Each call pops one recorded intent; intents whose action doesn't match are dropped
            // and polling goes on.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getAction() != null && next.getAction().startsWith("com.didi.unifiedPay.entrance.soda")) {
                cashier[0] = next;
            }
            return cashier[0] != null;
        }));
        // Resolving through the package manager checks that the intent's action maps to the
        // cashier activity.
        assertEquals(UnifiedPayEntranceActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(cashier[0], 0).activityInfo.name);
        // A copy of the intent, given an explicit component, is run through create, start and
        // resume.
        ActivityController<UnifiedPayEntranceActivity> page = Robolectric.buildActivity(UnifiedPayEntranceActivity.class,
                new Intent(cashier[0]).setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                        UnifiedPayEntranceActivity.class))).setup();
        // the cashier asks the payment server for the order's trade: its total, still to be paid
        final View view = page.get().findViewById(android.R.id.content);
        // The total appears only after the payment server answers, hence the poll.
        assertTrue(AppOnLocalServer.waitFor(() -> withText(view, "47.00") != null));
        // The pay button is still enabled, so the trade is unpaid.
        assertTrue(withText(view, "Pay 47.00").isEnabled());

        // closed unpaid: the cart's pay page hands the code on and leaves
        withText(view, "Cancel").performClick();
        assertTrue(page.get().isFinishing());
        Intent result = shadowOf(page.get()).getResultIntent();
        // The code travels in the result intent's "code" extra; 0 is read back if the extra is
        // missing.
        assertEquals(UnifiedPayEntranceActivity.CODE_CLOSED, result.getIntExtra("code", 0));
        // The pay page on top is kept, so its leaving can be detected once the result is
        // delivered.
        Page payPage = AppOnLocalServer.topPage(main);
        // Robolectric doesn't route the cashier's result back on its own, so it is handed to the
        // main activity here.
        shadowOf(main).receiveResult(cashier[0], shadowOf(page.get()).getResultCode(), result);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) != payPage));
        assertTrue(AppOnLocalServer.topPage(main) instanceof CustomerMainPage);
    }
}
