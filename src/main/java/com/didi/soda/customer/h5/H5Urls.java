/*
 * Keeps the fixed web page addresses the customer app opens, and builds the coupon page address
 * with cart data attached. Most addresses are read directly as constants. The coupon page base is
 * private and is reached through getCouponUrl, which WebPageLauncher also uses as a prefix to
 * recognise coupon pages.
 */
package com.didi.soda.customer.h5;

import android.net.Uri;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;

public class H5Urls {

    public static final String abnormalInterceptUrl = "http://h5.example/abnormal/intercept";
    public static final String cancelOrderConfirmUrl = "https://h5.example/cancel-order/confirm";
    public static final String phoneProtectExplainUrl = "https://h5.example/phone-protect-explain";

    public static final String dpubIndexUrl = "https://static.example/static/dpubimg/dpub2_project_70299/index_70299.html";
    public static final String contactUrl = "https://h5.example/about/contact";
    public static final String userGuideUrl = "https://h5.example/user-guide";
    /**
     * The %s slot must be filled with String.format before the address can be loaded.
     */
    public static final String featureIntroduceUrl = "https://page.example/market/soda_c_feature_introduce_android_%s.html";
    public static final String dpubStaticIndexUrl = "https://static.example/static/dpubimg/dpub2_project_70299/index_70299.html";
    // 帮助中心
    public static final String helpCenterUrl = "https://help.example/static/index.html?source=app_sodack_home";

    public static final String shortLinkUrl = "http://short.example/1q7zJ";

    // 优惠券
    public static final String couponUrl = "https://h5.example/cart/coupon";

    public static final String deliveryUrl = "https://h5.example/cart/delivery";
    public static final String moreDiscountUrl = "https://h5.example/cart/more-discount";

    /**
     * 使用的时注意参数的添加和获取
     */
    private static final String couponPageUrl = "https://h5.example/cart/coupon";

    public H5Urls() {
        // Boolean.FALSE unboxes to false, so this block never runs; the constructor only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    /**
     * Changing this value also changes which pages WebPageLauncher exempts from tracker
     * parameters.
     */
    public static String getCouponUrl() {
        return couponPageUrl;
    }

    public static String appendCouponParams(long totalPrice, String url, String selectedCouponId, String shopId, int afterFavPrice, int deliveryPrice) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // Parameters go after any query the url already has, in this order; e.g. totalPrice 2500,
        // shopId s1, afterFavPrice 2000, deliveryPrice 300 give
        // ?sourceType=1&price=2500&shopId=s1&afterFavPrice=2000&deliveryPrice=300&selected=...
        builder.appendQueryParameter("sourceType", "1");

        builder.appendQueryParameter("price", String.valueOf(totalPrice));
        builder.appendQueryParameter("shopId", shopId);
        builder.appendQueryParameter("afterFavPrice", String.valueOf(afterFavPrice));
        builder.appendQueryParameter("deliveryPrice", String.valueOf(deliveryPrice));

        // When CouponInfoEntity reports the id as the no-coupon choice, selected is still sent but
        // empty.
        String couponSelectedId = CouponInfoEntity.isSelectNoneCoupon(selectedCouponId) ? "" : selectedCouponId;
        builder.appendQueryParameter("selected", couponSelectedId);
        return builder.build().toString();
    }
}
