package com.didi.soda.cart.provider;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.cart.component.view.CartAccountView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.pages.remark.CartItemRemarkPage;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifylogin.api.OneLoginFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The user's way from the started app to an order: goods in the cart sheet on the main screen, a delivery
 * address saved from the cart's address bar, Check out creates the order and hands its trade to the cashier; a remark
 * picked on the remark page shows in the cart; a cart row bound again keeps no arrow or clicks of its old model.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    private static BusinessAccountBillEntity bill(String shopId) {
        Resource2<?> value = EventBus2.get(CartAccountRepo.class).getValue();
        return value == null ? null : BillHelper.findBillByBusinessId(shopId, EventBus2.get(CartAccountRepo.class).getValue().data);
    }

    @Test
    public void checkoutFromTheCartSheetCreatesTheOrderAndOpensTheCashier() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        ShadowActivity.IntentForResult cashier = CheckoutSteps.checkout(main);
        String payParam = (String) cashier.intent.getExtras().getSerializable("uni_pay_param");
        assertTrue(payParam, payParam.contains("trade-o"));
        // the shop's goods left the cart with the order
        assertTrue(AppOnLocalServer.waitFor(() -> bill("s101") == null));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole cart sheet on the screen
    public void aRemarkPickedOnTheRemarkPageShowsInTheCart() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        final View cart = CheckoutSteps.openCart(main, "i1", "k1");
        // the bill's remark entry shows its label until a remark is given
        TextView remark = (TextView) cart.findViewById(R.id.remark_desc_tv);
        assertTrue(remark.getText().length() == 0 && "Remark".equals(String.valueOf(remark.getHint())));
        AppOnLocalServer.tap(cart.findViewById(R.id.tv_cart_business_remark));
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) instanceof CartItemRemarkPage));
        final View page = AppOnLocalServer.topPage(main).getView();
        assertTrue(AppOnLocalServer.waitFor(page, () -> AppOnLocalServer.shows(page, "Less salt")));
        AppOnLocalServer.tap(AppOnLocalServer.find(page, "Less salt"));
        AppOnLocalServer.tap(page.findViewById(R.id.tv_complete));
        assertTrue(AppOnLocalServer.waitFor(cart, () -> AppOnLocalServer.topPage(main) instanceof CustomerMainPage
                && AppOnLocalServer.shows(cart, "Less salt")));
    }

    @Test
    public void aCartRowBoundAgainWithAPlainModelLosesItsArrowAndClicks() {
        CartAccountView row = new CartAccountView(RuntimeEnvironment.getApplication(), 1);
        final int[] clicks = {0};
        row.setOnAccountClickListener((view, info) -> clicks[0]++);
        CartTipModel model = new CartTipModel();
        model.dismissible = true;
        model.clickable = true;
        row.setData(model);
        row.setData(new CartTipModel());
        TextView title = (TextView) row.findViewById(R.id.tv_account_title);
        title.performClick();
        row.performClick();
        assertTrue(clicks[0] == 0 && title.getCompoundDrawables()[2] == null);
    }

    @Test
    public void checkoutBelowTheShopsMinimumSaysItIsNotReached() throws Exception {
        final MainActivity main = CheckoutSteps.signedInApp();
        CheckoutSteps.pay(main, "i5", "k5");
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(AppOnLocalServer.topPage(main).getView(),
                "Below the shop's minimum order")));
    }
}
