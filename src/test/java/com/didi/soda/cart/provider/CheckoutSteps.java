package com.didi.soda.cart.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.soda.address.page.AddressEditPage;
import com.didi.soda.cart.component.view.CartAccountView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.component.shoppingcart.CartOperator;
import com.didi.soda.customer.component.shoppingcart.CartOperatorBundle;
import com.didi.soda.customer.payment.UniPayPage;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * The user's way from login to the cashier, for the tests that go on from an order: signed in, one Beef Noodles of
 * Noodle House in the cart sheet on the main screen, a delivery address saved from the cart's address bar, Check out.
 */
public final class CheckoutSteps {

    private CheckoutSteps() {
    }

    static CartOperator add(String shopId, String itemId, String skuId) {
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

    /** Puts one of the shop's goods into the cart, as its goods page's add button does. */
    public static void addToCart(String shopId, String itemId, String skuId) {
        EventBus2.get(CartAccountRepo.class).addGoods(add(shopId, itemId, skuId));
    }

    public static AddressInfoEntity currentAddress() {
        Resource2<AddressInfoEntity> address = ManagerRegistry.getService(AddressService.class).getCurrentAddress();
        return address == null ? null : address.data;
    }

    /** Signs in and starts the app on the local server. */
    public static MainActivity signedInApp() throws Exception {
        BaseLoginSuccessResponse session = new BaseLoginSuccessResponse();
        session.ticket = "ticket-1";
        session.uid = 7;
        OneLoginFacade.getStore().saveLoginInfo(session, null);
        // a signed-in user has a phone (the address page offers it; a null one breaks the phone field's filter)
        OneLoginFacade.getStore().setAndSavePhone("13900000000");
        return AppOnLocalServer.start();
    }

    /** From the started app to the cashier; answers the cashier's request. */
    public static ShadowActivity.IntentForResult checkout(MainActivity main) throws Exception {
        return checkout(main, openCart(main, "i1", "k1"));
    }

    /** From the cart sheet to the cashier; answers the cashier's request. */
    static ShadowActivity.IntentForResult checkout(MainActivity main, View cart) throws Exception {
        pay(main, cart);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) instanceof UniPayPage));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** From the started app: one of Noodle House's goods in the cart, the cart sheet opened; answers the sheet. */
    public static View openCart(MainActivity main, String itemId, String skuId) throws Exception {
        // the cart finds the place it delivers to from the device's location
        assertTrue(AppOnLocalServer.waitFor(() -> currentAddress() != null));
        assertEquals("North City", currentAddress().poiDisplayName);

        addToCart("s101", itemId, skuId);
        final View cart = main.findViewById(R.id.fl_shopping_cart_container);
        assertTrue(AppOnLocalServer.waitFor(() -> cart.findViewById(R.id.tv_cart_business_pay) != null));
        BottomSheetBehavior.from(cart.findViewById(R.id.recycler)).setState(BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(AppOnLocalServer.waitFor(() -> cart.findViewById(R.id.tv_cart_business_pay).isShown()));
        return cart;
    }

    /** The cart's row that shows the text, or null. */
    static View row(View view, String text) {
        if (view instanceof CartAccountView && AppOnLocalServer.shows(view, text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    static boolean settled() {
        return EventBus2.get(CartAccountRepo.class).getValue().status != Resource.Status.LOADING;
    }

    /** From the cart sheet: the coupon row asks for the identity check, whose channel at the position (1 Alipay, 2 card) is opened. */
    public static void openIdentityCheck(MainActivity main, View cart, int position) throws Exception {
        assertTrue(AppOnLocalServer.waitFor(() -> row(cart, "Verify your identity for ¥5 off") != null && settled()));
        row(cart, "Verify your identity for ¥5 off").performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment") != null));
        View verify = main.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment").getView();
        RecyclerView online = (RecyclerView) verify.findViewById(com.didi.payment.auth.R.id.recycler_view_online);
        online.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        online.layout(0, 0, 480, online.getMeasuredHeight());
        online.getChildAt(position).performClick();
        verify.findViewById(com.didi.payment.auth.R.id.btn_open).performClick();
    }

    /** From the started app: one of Noodle House's goods in the cart sheet, the address saved, Check out. */
    static void pay(MainActivity main, String itemId, String skuId) throws Exception {
        pay(main, openCart(main, itemId, skuId));
    }

    /** From the cart sheet: the address saved, Check out. */
    static void pay(MainActivity main, final View cart) throws Exception {
        // no saved address yet: the address bar opens the edit page, filled with the located place
        cart.findViewById(R.id.cart_address_bar).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) instanceof AddressEditPage));
        View edit = AppOnLocalServer.topPage(main).getView();
        assertEquals("North City", ((TextView) edit.findViewById(R.id.tv_edit_address_address)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.et_edit_address_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.et_edit_address_house_number)).setText("Room 3");
        ((TextView) edit.findViewById(R.id.et_edit_address_name)).setText("Li Lei");
        ((TextView) edit.findViewById(R.id.et_edit_address_phone)).setText("13800000000");
        edit.findViewById(R.id.tv_edit_address_save).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage
                && currentAddress().aid != null));
        assertEquals("Room 3", currentAddress().houseNumber);
        // the cart's address bar shows the saved address, and the cart keeps its goods
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(cart, "Room 3  13800000000")
                && cart.findViewById(R.id.tv_cart_business_pay) != null));
        // the open sheet shows the full address bar alone, not the collapsed sheet's one over it
        assertEquals(0f, cart.findViewById(R.id.cart_mini_address_container).getAlpha(), 0f);

        // the cart has settled: the bill priced again for the saved address is in (its answer replaces the whole cart,
        // so one that came after the order would put the ordered shop back)
        assertTrue(AppOnLocalServer.waitFor(() -> CartOperatorBundle.isSortOperator(EventBus2.get(CartAccountRepo.class).getValue().extras)));
        cart.findViewById(R.id.tv_cart_business_pay).performClick();
    }
}
