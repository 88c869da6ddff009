/*
 * Holds the request paths of the customer service as string constants, one per endpoint, grouped
 * by the bracketed tag in each doc comment, such as order, user, home, shop, address, cart and
 * config. Every value starts with a slash and contains no scheme or host. Nothing in the class
 * reads or combines them. Two entries share the same address-list doc text yet point to
 * /address/addressList and /address/list, so choose between them by constant name, not by comment.
 */
package com.didi.soda.customer.rpc;

import com.didi.hotpatch.Hack;

/**
 * These are static final String literals, so javac inlines them into any class that reads them.
 * Changing a path means rebuilding those readers too.
 */
public class RpcPaths {

    /** [订单]订单列表 **/
    public static final String ORDER_LIST_PATH = "/order/getList";
    /** [订单]删除订单 **/
    public static final String ORDER_DELETE_PATH = "/order/del";
    /** [用户]更新用户信息 **/
    public static final String USER_UPDATE_INFO_PATH = "/user/updateUserInfo";
    /** [用户]用户信息 **/
    public static final String USER_INFO_PATH = "/user/getUserInfo";
    /** [广告页]广告页 **/
    public static final String OPEN_SCREEN_PATH = "/activity/getOpenScreen";
    /** [消息推送]推送注册 **/
    public static final String PUSH_JOIN_PATH = "/push/joinpush";
    /**
     * Has no doc comment. Its /user prefix places it beside the two user entries above.
     */
    public static final String USER_CHECK_PATH = "/user/check";
    /** [隐私统和]统和绑定 **/
    public static final String VIRTUAL_TEL_BIND_PATH = "/virtualtel/bindab";
    /** [隐私统和]变更绑定的虚拟号 **/
    public static final String VIRTUAL_TEL_CHANGE_PHONE_PATH = "/virtualtel/changePhone";
    /** [隐私统和]预提示 **/
    public static final String VIRTUAL_TEL_PRE_CALL_PATH = "/virtualtel/preCall";
    /** [评价答题]用户答题 **/
    public static final String COMMENT_ANSWER_QUESTION_PATH = "/comment/answerQuestion";
    /** [首页]聚合页 **/
    public static final String FEED_INDEX_PATH = "/feed/index";
    /** [首页]刷新聚合页模块 **/
    public static final String FEED_REFRESH_MODULE_PATH = "/feed/refreshModule";
    /** [首页]二级聚合页 **/
    public static final String FEED_TAG_PATH = "/feed/tag";
    /** [店铺]商户页 **/
    public static final String SHOP_INDEX_PATH = "/shop/index";
    /** [店铺]商户详情 **/
    public static final String SHOP_DETAIL_PATH = "/shop/detail";
    /** [店铺]推荐商户 **/
    public static final String FEED_RECOMMEND_PATH = "/feed/recommend";
    /** [店铺]搜索商户 **/
    public static final String FEED_SEARCH_PATH = "/feed/search";
    /** [地址]地址列表 **/
    public static final String ADDRESS_LIST_PATH = "/address/addressList";
    /** [地址]地址信息 **/
    public static final String ADDRESS_POI_LIST_PATH = "/address/poiList";
    /** [地址]新增地址 **/
    public static final String ADDRESS_CREATE_PATH = "/address/create";
    /** [地址]删除地址 **/
    public static final String ADDRESS_DELETE_PATH = "/address/delete";
    /** [地址]附近推荐地址 **/
    public static final String ADDRESS_NEAR_RECOMMEND_PATH = "/address/nearRecommend";
    /** [地址]文字搜索地址 **/
    public static final String ADDRESS_TEXT_SEARCH_PATH = "/address/textSearch";
    /** [地址]地址列表 **/
    public static final String ADDRESS_LIST_ALL_PATH = "/address/list";
    /** [订单]订单详情 **/
    public static final String ORDER_DETAIL_PATH = "/order/detail";
    /** [订单]未完成订单 **/
    public static final String ORDER_UNFINISHED_PATH = "/order/unfinished";
    /** [购物车]商品详情 **/
    public static final String ITEM_DETAIL_PATH = "/item/detail";
    /** [购物车]服务端计算 **/
    public static final String CART_FORMAT_PATH = "/cart/format";
    /** [购物车]订单提交 **/
    public static final String ORDER_CREATE_PATH = "/order/create";
    /** [购物车]取消/撤回订单 **/
    public static final String ORDER_CANCEL_PATH = "/order/cancel";
    /** [购物车]多个订单详情 **/
    public static final String ORDER_DETAIL_BATCH_PATH = "/order/detailBatch";
    /**
     * Has no doc comment. It shares the /order prefix but sits among the cart-tagged entries.
     */
    public static final String ORDER_REMARK_TAGS_PATH = "/order/remarkTags";
    /** [统计]TAB 登录埋点 **/
    public static final String ACTION_TAB_IN_PATH = "/action/tabIn";
    /** [配置中心]客户端参数配置 **/
    public static final String COMMON_CONFIG_PATH = "/common/config";
    /** [配置中心]红包导航入口 **/
    public static final String COMMON_RED_ENVELOPES_PATH = "/common/redEnvelopes";

    /**
     * Has no doc comment. Its /common prefix matches the two config-center entries just before it.
     */
    public static final String COMMON_IDENTITY_PATH = "/common/identity";

    /**
     * Every member is static, so reading a path never needs an instance.
     */
    public RpcPaths() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }
}
