/*
 * Each test fills the cart repo shared through EventBus2 with a made-up bill list, then asks one
 * CartLimitChecker whether a SKU may be added to a shop. A refusal must return false and leave a
 * toast whose text is the expected string resource. An allowance must return true and leave no
 * toast at all, so the shadow toast record is cleared before every check that expects none.
 */
package com.didi.soda.cart.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The cart's limits, checked before goods are added: at most 10 shops, 50 SKU entries and 50 of one SKU;
 * a refused add says why in a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class CartLimitCheckerTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets its own checker; the cart
     * it is checked against is whatever cart() last put into the shared repo.
     */
    private final CartLimitChecker checker = new CartLimitChecker();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared so that a toast left by an earlier test can neither satisfy assertRefused nor
        // break assertAllowed's check that no toast was shown.
        ShadowToast.reset();
    }

    /** A cart of the given shops; shop i holds skusPerShop SKUs "s<i>-<j>", each amount times. */
    private static void cart(int shops, int skusPerShop, int amount) {
        BusinessAccountBillListEntity list = new BusinessAccountBillListEntity();
        list.billEntities = new ArrayList<>();
        // Example: cart(5, 10, 1) gives shop0 to shop4, each with one goods item g<i> holding ten
        // SKUs s<i>-0 to s<i>-9 of amount 1, which is 50 SKU entries in all.
        for (int i = 0; i < shops; i++) {
            BusinessAccountBillEntity bill = new BusinessAccountBillEntity();
            bill.businessId = "shop" + i;
            bill.items = new ArrayList<>();
            GoodsItemEntity item = new GoodsItemEntity();
            item.goodsId = "g" + i;
            item.businessId = bill.businessId;
            item.skus = new ArrayList<>();
            for (int j = 0; j < skusPerShop; j++) {
                SkuInfoEntity sku = new SkuInfoEntity();
                // The id is stored as mduId, and the tests pass these same strings as the skuId of
                // the add being checked.
                sku.mduId = "s" + i + "-" + j;
                sku.amount = amount;
                item.skus.add(sku);
            }
            bill.items.add(item);
            list.billEntities.add(bill);
        }
        // Published as a successful resource that replaces the previous cart, so calling cart()
        // twice in one test leaves only the second cart.
        EventBus2.get(CartAccountRepo.class).setValue(Resource2.success(list));
    }

    private void assertRefused(String skuId, String shopId, int message) {
        assertFalse(checker.isWithinCartLimit(context, skuId, shopId));
        assertEquals(context.getString(message), toastText(ShadowToast.getLatestToast().getView()));
    }

    /** The message of the app's own toast view. */
    private static String toastText(View view) {
        // Depth-first: the first TextView with text, in child order, wins. A subtree without text
        // yields null, and so does a view that is neither a TextView nor a ViewGroup.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = toastText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private void assertAllowed(String skuId, String shopId) {
        assertTrue(checker.isWithinCartLimit(context, skuId, shopId));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anEleventhShopIsRefusedButTheTenShopsTakeMore() {
        // Ten shops is the limit itself, so a new shop is refused while shop3, already in the
        // cart, may still take a new SKU.
        cart(10, 1, 1);
        assertRefused("new-sku", "shop-new", R.string.customer_cart_business_limit);
        // The refusal just left a toast, and assertAllowed demands that none is recorded.
        ShadowToast.reset();
        assertAllowed("new-sku", "shop3");
    }

    @Test
    public void aFiftyFirstSkuEntryIsRefusedButAnEntryInTheCartTakesMore() {
        // 5 shops times 10 SKUs is 50 entries, so a new SKU is refused but one already listed is
        // not.
        cart(5, 10, 1);
        assertRefused("new-sku", "shop0", R.string.customer_sku_limitation_max_category_amount);
        ShadowToast.reset();
        assertAllowed("s0-0", "shop0");
    }

    @Test
    public void fiftyOfOneSkuIsTheMost() {
        // The same SKU at amount 49 may take one more; the cart is then replaced with amount 50,
        // which is refused.
        cart(1, 1, 49);
        assertAllowed("s0-0", "shop0");
        cart(1, 1, 50);
        assertRefused("s0-0", "shop0", R.string.customer_sku_limitation_max_amount);
    }

    @Test
    public void anEmptyCartTakesAnything() {
        // An empty bill list rather than an empty repo: zero shops and zero entries are under
        // every limit.
        cart(0, 0, 0);
        assertAllowed("s", "shop");
    }
}
