/*
 * String constants for shop-list tracking, in groups for scene, business, category and result
 * ordering.
 */
package com.didi.soda.customer.tracker.param;

/**
 * 门店列表类型定义，组合以下常量使用
 */
public class ShopListType {

    // article_result_scene 场景
    public static final String SCENE_RECOMMEND = "recommend";
    public static final String SCENE_SEARCH_RESULT = "searchResult";
    public static final String SCENE_OVER_DIST = "overDist";

    // bussiness_scene 业务
    public static final String BUSINESS_NEARBY_SHOP = "nearbyShop";
    public static final String BUSINESS_NEAR_HOT_SHOP = "nearHotShop";

    // 分类, 组合分类key, 如  nearbyShop_discount
    public static final String CATEGORY_RECOMMEND = "recommend";
    /**
     * "recommend" is the value of SCENE_RECOMMEND, CATEGORY_RECOMMEND and ORDER_RECOMMEND alike,
     * and "discount" of both CATEGORY_DISCOUNT and ORDER_DISCOUNT, so a value alone does not tell
     * which group it came from.
     */
    public static final String CATEGORY_DISCOUNT = "discount";
    public static final String CATEGORY_CLASSIFY_TAG = "classifyTag";

    //result_order 门店搜索排序类型
    public static final String ORDER_RECOMMEND = "recommend"; //综合排序
    public static final String ORDER_SOLD_NUMBER = "soldNumber"; //销量排序
    public static final String ORDER_SPEED = "speed"; //速度排序
    public static final String ORDER_DISCOUNT = "discount"; //优惠力度排序
}
