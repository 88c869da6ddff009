package com.didi.soda.cart.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.didi.soda.cart.provider.CheckoutSteps.row;
import static com.didi.soda.cart.provider.CheckoutSteps.settled;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.sdk.payment.OldPayPages;
import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.customer.h5.CustomerWebActivity;
import com.didi.soda.customer.h5.CustomerWebPage;
import com.didi.soda.home.page.AppOnLocalServer;
import com.didi.unifiedPay.component.activity.UnifiedPayEntranceActivity;
import com.didi.unifylogin.api.OneLoginFacade;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import localserver.PassengerPayHandlers;

/**
 * The cart's coupons: Noodle House's bill lists the coupons its goods reach; the coupon row asks for the identity
 * check first, then opens the coupon page, and the coupon picked there comes off the bill's price.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCouponTest {

    @After
    public void tearDown() {
        OneLoginFacade.getStore().loginOutClean();
        AppOnLocalServer.stop();
    }

    /** The shop's total in the cart sheet. */
    private static String price(View cart) {
        return ((TextView) cart.findViewById(R.id.tv_cart_business_total_price)).getText().toString();
    }

    /** Taps the coupon row and picks the coupon on the coupon page it opens (the page's script hands it to the app's bridge); answers the page's address. */
    private static String pick(MainActivity main, View cart, String row, String couponId) throws Exception {
        row(cart, row).performClick();
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.topPage(main) instanceof CustomerWebPage));
        CustomerWebPage page = (CustomerWebPage) AppOnLocalServer.topPage(main);
        String url = page.getWebView().getUrl();
        page.getWebView().invokeModule("Customer", "selectCoupon", new JSONObject().put("coupon_id", couponId).put("shopId", "s101"), null);
        return url;
    }

    /** Whether the app's own toast showed the text (the plain upgrade-check toast may come between). */
    private static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && text.contentEquals(((TextView) toast.getView().findViewById(R.id.tv_msg)).getText())) {
                return true;
            }
        }
        return false;
    }

    /** The coupon row's identity check passed through Alipay; the recommended coupon comes off. */
    private static void verify(MainActivity main, final View cart) throws Exception {
        CheckoutSteps.openIdentityCheck(main, cart, 1);
        assertTrue(AppOnLocalServer.waitFor(() -> shadowOf(main).getNextStartedActivity() != null));
        // Alipay comes back with the user's auth code, which the pay server knows
        PassengerPayHandlers.registerIdentity(128, "code-7");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(VerifyDialogFragment.RECEIVER_ACTION_NAME)
                .putExtra(VerifyDialogFragment.EXTRA_INTENT, new Intent().setData(Uri.parse("didi://pay/alipay?authCode=code-7"))));
        // verified: the recommended coupon comes off
        assertTrue(AppOnLocalServer.waitFor(() -> "20".equals(price(cart)) && row(cart, "- ¥5") != null));
    }

    @Test
    public void theCouponRowVerifiesTheUserThenThePickedCouponComesOffThePrice() throws Exception {
        OldPayPages.installAlipay();
        MainActivity main = CheckoutSteps.signedInApp();
        // 22 of goods and 3 of delivery: of the coupons it reaches, the 5-off-from-20 one is recommended
        final View cart = CheckoutSteps.openCart(main, "i1", "k1");
        assertTrue(AppOnLocalServer.waitFor(() -> row(cart, "Verify your identity for ¥5 off") != null && settled()));
        assertEquals("25", price(cart));
        verify(main, cart);

        String url = pick(main, cart, "- ¥5", "cp3");
        assertTrue(url, url.contains("cart/coupon") && url.contains("shopId=s101") && url.contains("selected=cp1"));
        // a coupon the goods don't reach isn't applied: the bill keeps the recommended one and says why
        assertTrue(AppOnLocalServer.waitFor(() -> toasted("This coupon needs goods of ¥40") && settled()));
        assertEquals("20", price(cart));
        pick(main, cart, "- ¥5", "cp2");
        assertTrue(AppOnLocalServer.waitFor(() -> "22".equals(price(cart)) && row(cart, "- ¥3") != null));
    }

    @Test
    public void theCashierShowsTheAppliedCouponAndOpensTheBillsFeeDetail() throws Exception {
        OldPayPages.installAlipay();
        MainActivity main = CheckoutSteps.signedInApp();
        final View cart = CheckoutSteps.openCart(main, "i1", "k1");
        verify(main, cart);
        Intent opened = CheckoutSteps.checkout(main, cart).intent;
        Activity cashier = Robolectric.buildActivity(UnifiedPayEntranceActivity.class, new Intent(opened)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), UnifiedPayEntranceActivity.class))).setup().get();
        final View bill = cashier.findViewById(android.R.id.content);
        assertTrue(AppOnLocalServer.waitFor(() -> AppOnLocalServer.shows(bill, "20.00")));
        assertTrue(AppOnLocalServer.shows(bill, "5 off from 20  -5.00"));

        // the app's own web page opens at the fee page
        AppOnLocalServer.click(bill, "Fee details");
        Intent fee = shadowOf(cashier).getNextStartedActivity();
        assertEquals(CustomerWebActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fee, 0).activityInfo.name);
        String url = shadowOf(Robolectric.buildActivity(CustomerWebActivity.class, fee).setup().get().getWebView())
                .getLastLoadedUrl();
        String page;
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            page = in.next();
        }
        assertTrue(page, page.contains("Beef Noodles x1</td><td>22.00") && page.contains("Delivery fee</td><td>3.00")
                && page.contains("5 off from 20</td><td>-5.00"));
    }
}
