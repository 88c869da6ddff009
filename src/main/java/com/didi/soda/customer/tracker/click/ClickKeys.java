/*
 * Holds string constants that serve as tracking event names. They are grouped by screen or feature
 * into nested holder classes whose fields are only read, never assigned. Most values have the
 * shape soda_c_x_<area>_<action> and end in _sw or _ck, matching the Sw or Ck ending of the field
 * name, so a field can be found from its string. There is no behaviour or state here. Because each
 * field is a compile-time constant, javac copies the literal into every class that uses it, so a
 * changed value reaches a caller only once that caller is recompiled.
 */
package com.didi.soda.customer.tracker.click;

/**
 * The outer class holds no constants of its own; it only gives the nested holders a common name,
 * such as ClickKeys.HomeClick.shopCk.
 */
public class ClickKeys {

    public static final class BusinessCommonClick {
        /**
         * Unlike the page groups below, this value has an extra r_ segment after soda_c_x_.
         */
        public static final String businessCommonSw = "soda_c_x_r_business_common_sw";
    }

    /**
     * fly shark event
     */
    public static final class FullWebviewEvent {
        /**
         * These two values have no _sw or _ck ending; instead they end with what was measured or
         * went wrong (exception, load time).
         */
        public static final String webviewException = "soda_c_x_full_webview_exception";
        public static final String webviewLoadTime = "soda_c_x_full_webview_load_time";
    }

    /**
     * fly shark event
     */
    public static final class AutoRefreshEvent {
        public static final String autoRefreshTimePost = "soda_c_x_auto_refresh_time_post";
        /**
         * This key names the cart rather than auto refresh, yet it sits in this group. The
         * trailing _1 is part of the name and must be kept exactly.
         */
        public static final String cartError1 = "soda_c_x_cart_error_1";
    }

    /**
     * 首页
     */
    public static final class HomeClick {
        /**
         * Every value in this group begins with soda_c_x_home_, so membership can be checked from
         * the prefix alone.
         */
        public static final String commonSw = "soda_c_x_home_common_sw";
        public static final String orderSlideSw = "soda_c_x_home_order_orderslide_sw";
        public static final String orderDetailCk = "soda_c_x_home_orderdetail_ck";
        public static final String searchCk = "soda_c_x_home_search_ck";
        public static final String bannerSlideSw = "soda_c_x_home_bannerslide_sw";
        public static final String bannerCk = "soda_c_x_home_banner_ck";
        public static final String recommendItemCk = "soda_c_x_home_recommenditem_ck";
        public static final String recommendShopCk = "soda_c_x_home_recommendshop_ck";
        public static final String labelCk = "soda_c_x_home_label_ck";
        public static final String shopCk = "soda_c_x_home_shop_ck";
        /**
         * The digit 2 appears in the value just as in the field name (recommenditem2cart). Words
         * inside a segment are run together in lowercase, so copy values rather than deriving them
         * from field names.
         */
        public static final String recommendItem2CartCk = "soda_c_x_home_recommenditem2cart_ck";
        public static final String nearbySw = "soda_c_x_home_nearby_sw";
        public static final String recommendSw = "soda_c_x_home_recommend_sw";
        public static final String exposureCk = "soda_c_x_home_exposure_ck";
        public static final String marketingCk = "soda_c_x_home_marketing_ck";
        public static final String marketingSw = "soda_c_x_home_marketing_sw";
        public static final String noLocationSw = "soda_c_x_home_nolocation_sw";
        public static final String realExposureSw = "soda_c_x_home_realexposure_sw";
        /**
         * The extra label_ segment is the only thing that separates this value from
         * realExposureSw; the two must stay distinct strings.
         */
        public static final String labelRealExposureSw = "soda_c_x_home_label_realexposure_sw";
        /**
         * These two values keep item_more with an underscore, while other multiword parts of this
         * group are run together, as in orderslide or recommenditem.
         */
        public static final String itemMoreSw = "soda_c_x_home_item_more_sw";
        public static final String itemMoreCk = "soda_c_x_home_item_more_ck";
    }

    /**
     * minicart
     */
    public static final class MiniCartClick {
        /**
         * Only this field and cartCommonSw use the minicart_ or cart_ prefix; every other value in
         * the group is prefixed soda_c_x_maxcart_.
         */
        public static final String minicartPoiCk = "soda_c_x_minicart_poi_ck";
        public static final String cartCommonSw = "soda_c_x_cart_common_sw";
        public static final String maxcartPoiCk = "soda_c_x_maxcart_poi_ck";
        public static final String maxcartSubPoiChangeCk = "soda_c_x_maxcart_subpoichange_ck";
        public static final String maxcartPhoneChangeCk = "soda_c_x_maxcart_phonechange_ck";
        public static final String maxcartDeleteShopCk = "soda_c_x_maxcart_deleteshop_ck";
        public static final String maxcartItemChangeCk = "soda_c_x_maxcart_itemchange_ck";
        public static final String maxcart2CommentCk = "soda_c_x_maxcart_2comment_ck";
        public static final String maxcartPayCk = "soda_c_x_maxcart_pay_ck";
        public static final String maxcartShop2MiniCartCk = "soda_c_x_maxcart_shop2minicart_ck";
        public static final String maxcartReturnCk = "soda_c_x_maxcart_return_ck";
        public static final String maxcartCreateOrderCk = "soda_c_x_maxcart_createorder_ck";
        public static final String maxcartMustItemDeleteCk = "soda_c_x_maxcart_mustitem_delete_ck";
        public static final String maxcartMustItemAddSw = "soda_c_x_maxcart_mustitem_add_sw";
        public static final String maxcartMustItemAddCk = "soda_c_x_maxcart_mustitem_add_ck";
        public static final String maxcartCoudanCk = "soda_c_x_maxcart_coudan_ck";
        /**
         * The payadd variants of the must-item and no-lone-item keys are separate keys from the
         * plain add ones, so each pair yields two distinct names.
         */
        public static final String maxcartMustItemPayAddCk = "soda_c_x_maxcart_mustitem_payadd_ck";
        public static final String maxcartNoLoneItemAddSw = "soda_c_x_maxcart_noloneitem_add_sw";
        public static final String maxcartNoLoneItemAddCk = "soda_c_x_maxcart_noloneitem_add_ck";
        public static final String maxcartNoLoneItemPayAddCk = "soda_c_x_maxcart_noloneitem_payadd_ck";
        /**
         * Activite and Activited differ by a single letter, and their values differ the same way.
         * They are two separate keys and must not be merged.
         */
        public static final String maxcartCouponActiviteCk = "soda_c_x_maxcart_coupon_activite_ck";
        public static final String maxcartCouponActivitedCk = "soda_c_x_maxcart_coupon_activited_ck";
        /**
         * This value keeps a capital I (invalidItem) and is the only mixed-case value in this
         * file. String comparison is case-sensitive, so the case is part of the key.
         */
        public static final String maxcartInvalidItemDeleteCk = "soda_c_x_maxcart_invalidItem_delete_ck";
    }

    /**
     * 订单确认页事件
     */
    public static class OrderClick {
        /**
         * From this group on, the holders are declared without final; their fields are still
         * constants.
         */
        public static final String commonSw = "soda_c_x_order_common_sw";
        public static final String contactServiceCk = "soda_c_x_order_contactservice_ck";
        public static final String contactShopCk = "soda_c_x_order_contactshop_ck";
        public static final String contactDeliverCk = "soda_c_x_order_contactdeliver_ck";
        public static final String shareCk = "soda_c_x_order_share_ck";
        public static final String shareResultCk = "soda_c_x_order_shareresult_ck";
        public static final String bannerCk = "soda_c_x_order_banner_ck";
        public static final String shopCk = "soda_c_x_order_shop_ck";
        public static final String pushShareCk = "soda_c_x_order_push_share_ck";
        public static final String pushShareResultCk = "soda_c_x_order_push_shareresult_ck";
        public static final String createFailSw = "soda_c_x_order_createfail_sw";
        public static final String changePhoneCk = "soda_c_x_order_changephone_ck";
        /**
         * This value lacks the order_ segment that the rest of the group carries.
         */
        public static final String evaluateSw = "soda_c_x_evaluate_sw";
    }

    /**
     * 详情页
     */
    public static class WaitPayClick {
        public static final String commonSw = "soda_c_x_waitpay_common_sw";
        public static final String contactServiceCk = "soda_c_x_waitpay_contactservice_ck";
        public static final String contactShopCk = "soda_c_x_waitpay_contactshop_ck";
        public static final String cancelCk = "soda_c_x_waitpay_cancel_ck";
        /**
         * This value uses the order_ segment rather than waitpay_, unlike every other key in this
         * group.
         */
        public static final String orderCancelCk = "soda_c_x_order_cancel_ck";
        public static final String orderDetailCk = "soda_c_x_waitpay_orderdetail_ck";
        public static final String payCk = "soda_c_x_waitpay_pay_ck";
        public static final String returnCk = "soda_c_x_waitpay_return_ck";

    }

    /**
     * 店铺信息页
     */
    public static class ShopDetailClick {
        public static final String commonSw = "soda_c_x_shopdetail_common_sw";
        public static final String contactCk = "soda_c_x_shopdetail_contact_ck";
        public static final String returnCk = "soda_c_x_shopdetail_return_ck";
        /**
         * The callback variant has its own name, separate from contactCk, so the two are recorded
         * apart.
         */
        public static final String contactCallbackCk = "soda_c_x_shopdetail_contact_callback_ck";
    }

    /**
     * 店铺页
     */
    public static class ShopClick {
        public static final String commonSw = "soda_c_x_shop_common_sw";
        public static final String detailCk = "soda_c_x_shop_detail_ck";
        public static final String littleTabSw = "soda_c_x_shop_littletab_sw";
        public static final String itemCk = "soda_c_x_shop_item_ck";
        public static final String item2CartCk = "soda_c_x_shop_item2cart_ck";
        public static final String returnCk = "soda_c_x_shop_return_ck";
        public static final String afterSw = "soda_c_x_shop_after_sw";
    }

    /**
     * poi 选择页事件
     */
    public static class PoiClick {
        public static final String commonSw = "soda_c_x_poi_common_sw";
        public static final String cityCk = "soda_c_x_poi_city_ck";
        public static final String cancelCk = "soda_c_x_poi_cancel_ck";
        public static final String historyCk = "soda_c_x_poi_history_ck";
        public static final String moreHistoryCk = "soda_c_x_poi_morehistory_ck";
        public static final String nearbyCk = "soda_c_x_poi_nearby_ck";
        /**
         * From here on, values use poisearch_ rather than poi_, which keeps the search screen's
         * names apart within the same holder.
         */
        public static final String poiSearchCommonSw = "soda_c_x_poisearch_common_sw";
        public static final String poiSearchCityCk = "soda_c_x_poisearch_city_ck";
        public static final String poiSearchCancelCk = "soda_c_x_poisearch_cancel_ck";
        public static final String poiSearchPoiCk = "soda_c_x_poisearch_poi_ck";
    }

    /**
     * 店铺内搜索页
     */
    public static class SearchClick {
        public static final String commonSw = "soda_c_x_search_common_sw";
        public static final String searchCk = "soda_c_x_search_search_ck";
        public static final String historySw = "soda_c_x_search_history_sw";
        public static final String historyCk = "soda_c_x_search_history_ck";
        public static final String hotwordSw = "soda_c_x_search_hotword_sw";
        public static final String hotwordCk = "soda_c_x_search_hotword_ck";
        public static final String returnCk = "soda_c_x_search_return_ck";
        /**
         * From here on, values use result_ instead of search_, which covers the result list within
         * the same holder.
         */
        public static final String resultCommonSw = "soda_c_x_result_common_sw";
        public static final String resultSearchCk = "soda_c_x_result_search_ck";
        public static final String resultSearchSw = "soda_c_x_result_search_sw";
        public static final String resultShopCk = "soda_c_x_result_shop_ck";
        public static final String resultItemCk = "soda_c_x_result_item_ck";
        public static final String resultItem2CartCk = "soda_c_x_result_item2cart_ck";
        public static final String resultRecommendSw = "soda_c_x_result_recommend_sw";
        public static final String resultRecommendItemCk = "soda_c_x_result_recommenditem_ck";
        public static final String resultRecommendShopCk = "soda_c_x_result_recommendshop_ck";
        public static final String resultReturnCk = "soda_c_x_result_return_ck";
        public static final String resultRealExposureSw = "soda_c_x_result_realexposure_sw";
    }

    /**
     * 商品详情页
     */
    public static class ItemClick {
        public static final String commonSw = "soda_c_x_item_common_sw";
        public static final String picSw = "soda_c_x_item_pic_sw";
        /**
         * The value has item_2cart with an underscore before the 2, unlike shop_item2cart in
         * ShopClick, so the two patterns cannot be derived from one another.
         */
        public static final String item2CartCk = "soda_c_x_item_2cart_ck";
        public static final String shopCk = "soda_c_x_item_shop_ck";
        public static final String returnCk = "soda_c_x_item_return_ck";
        public static final String waitSaleCk = "soda_c_x_item_waitsale_ck";
    }

    /**
     * 评价页
     */
    public static class CommentClick {
        /**
         * Each value begins with soda_c_x_comment_, following the same prefix rule as the other
         * page groups.
         */
        public static final String commonSw = "soda_c_x_comment_common_sw";
        public static final String labelSelectCk = "soda_c_x_comment_labelselect_ck";
        public static final String finishCk = "soda_c_x_comment_finish_ck";
        public static final String returnCk = "soda_c_x_comment_return_ck";
    }
}
