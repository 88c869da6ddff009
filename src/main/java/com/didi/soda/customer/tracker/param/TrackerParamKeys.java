/*
 * Shared key names for tracking parameters: public keys for event fields, and two package-private
 * nested classes of common and guide keys usable only inside this package. Several keys carry the
 * same JSON names as fields of the tracker model classes, so values taken from those models line
 * up with these keys.
 */
package com.didi.soda.customer.tracker.param;

public class TrackerParamKeys {

    public static final String G_BIZ_ID = "g_BizId";

    /**
     * 基础埋点字段
     */
    public static final String SHOP_ID = "shop_id";
    public static final String SHOP_STATUS = "shop_status"; //门店状态
    /**
     * LABEL_ID uses the same label_id key as HomeTagExposureModel.labelId.
     */
    public static final String LABEL_ID = "label_id"; //门店标签
    public static final String LABEL_NAME = "label_name"; //门店标签
    public static final String LABEL_LIST = "label_list"; //门店标签
    public static final String INDEX = "index"; //商品item位置：2*1 / 1*2
    public static final String ITEM_ID = "item_id"; //商品id
    public static final String PIC_RANK = "pic_rank"; //图片排序


    public static final String SEARCH_WORD = "search_word"; //门店搜索关键词
    public static final String HISTORY_NUM = "history_num"; //历史搜索词条数
    public static final String HISTORY_INFO = "history_info"; //历史搜索词
    public static final String HISTORY_RANK = "history_rank"; //历史搜索词点击位置
    public static final String HOTWORD_INFO = "hotword_info"; //热搜词
    public static final String HOTWORD_RANK = "hotword_rank"; //热搜词点击位置

    public static final String HOT_REC_ID = "hot_rec_id"; //纯模块算法
    public static final String SEARCH_ID = "search_id"; //纯模块算法
    /**
     * rec_id is also the JSON key of recId in RealExposureModel and HomeTagExposureModel.
     */
    public static final String REC_ID = "rec_id"; //新建算法
    /**
     * GuideKeys declares a SODA_REC_ID with this same value.
     */
    public static final String SODA_REC_ID = "soda_rec_id"; //soda uuid, 新老算法

    /**
     * 指标类埋点
     */
    public static final String MODULE_GUIDE_ID = "module_guide_id"; // module_guide_id
    public static final String SECTION_ID = "section_id"; // section_id
    public static final String SUBSET_PARAMETER = "subset_parameter"; // subset_parameter


    /**
     * sku_id and num (NUM below) match the keys SkuGuideModel serializes.
     */
    public static final String SKU_ID = "sku_id";//商品id
    public static final String NUM_CHANGE = "num_change";//商品数量

    public static final String RECOMMEND_ID = "recommend_id";
    /**
     * poi_name and poi_id match the keys of AddressClickModel.
     */
    public static final String POI_NAME = "poi_name";//门店名称
    public static final String POI_ID = "poi_id";//门店id
    public static final String AID = "aid";

    public static final String TAB_INFO = "tab_info";//tab_info 首页导航分类对应的name
    /**
     * share_channel is also QUEUE_SHARE_CHANNEL's value, so both constants write the same
     * parameter.
     */
    public static final String SHARE_CHANNEL = "share_channel";//分享类型
    public static final String TAB_RANK = "tab_rank";//tab_rank 首页导航分类的index
    public static final String BANNER_ID = "banner_id";//banner_id
    public static final String BANNER_URL = "banner_url";//banner_url
    public static final String BANNER_RANK = "banner_rank";//banner_rank


    /**
     * These four keys match CartInfoModel's serialized names, so its counts line up with
     * parameters of the same names.
     */
    public static final String SHOP_NUM = "shop_num";
    public static final String ITEM_NUM = "item_num";
    public static final String SKU_NUM = "sku_num";
    /**
     * Spelled totalsku_num, with no underscore after total, matching CartInfoModel.
     */
    public static final String TOTAL_SKU_NUM = "totalsku_num";
    public static final String CART_INFO = "cart_info"; //加购
    public static final String CART_DETAIL = "cart_detail"; //加购
    public static final String CITY_ID = "city_id"; //city_id

    //bullet 透传字段
    public static final String RESULT_LIST = "result_list";

    /**
     * 私有参数
     */
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_STATUS = "order_status";
    public static final String IS_VIRTUAL_SUC = "is_virtual_suc";
    public static final String CHANGE_NUMBER = "change_number";
    public static final String IS_VIRTUAL_CREATE = "is_virtual_create"; //queue 里的排队取号结果事件
    /**
     * A value set under this key replaces one set under SHARE_CHANNEL, and the reverse.
     */
    public static final String QUEUE_SHARE_CHANNEL = "share_channel"; //queue 里的分享事件
    public static final String IS_SUCCESS = "is_success";
    public static final String PAY_ITEM_LIST = "pay_item_list";//所选商品列表信息
    /**
     * Matches the subset_type key of RealExposureModel.sortType.
     */
    public static final String SUBSET_TYPE = "subset_type";//排序

    /**
     * soda 公共参数
     */
    static class SodaKeys {
        /**
         * Package-private: only classes in this package can read these common keys.
         */
        static final String TABTY = "tabty";
        static final String SODA_PAGE_ID = "soda_page_id";
        static final String INTERNET_TYPE = "internet_type";
        static final String SODA_POI_ID = "soda_poi_id";
        static final String FIRST_ACTIVITY_ID = "first_activity_id";
        static final String FIRST_CHANNEL_ID = "first_channel_id";
        static final String SODA_CHANNEL_ID = "soda_channel_id";
        static final String SODA_ACTIVITY_ID = "soda_activity_id";
        static final String SODA_ACTIVITY_PARAMETER = "soda_activity_parameter";
    }

    /**
     * 指标
     */
    static class GuideKeys {
        /**
         * Package-private like SodaKeys; SODA_REC_ID below repeats the public SODA_REC_ID value.
         */
        static final String PAGE_GUIDE_ID = "page_guide_id"; // 借口

        /**
         * Same value as the public MODULE_GUIDE_ID, so both constants name one parameter.
         */
        static final String MODULE_GUIDE_ID = "module_guide_id"; // 借口
        static final String SECTION_GUIDE_ID = "section_guide_id"; // 借口
        static final String SODA_REC_ID = "soda_rec_id"; // 借口
        static final String RANK_GUIDE_ID = "rank_guide_id"; // 借口
        static final String SODA_SHOP_ID = "soda_shop_id"; // 借口
        static final String CATEGORY_GUIDE_ID = "category_guide_id"; // 借口
        static final String CATERANK_GUIDE_ID = "caterank_guide_id"; // 借口
        static final String GUIDE_ORDER_ID = "guide_order_id"; // 借口

    }


    public static final String TIME_DURATION = "time_duration";
    public static final String NUM = "num";
    public static final String IS_CHANGE = "is_change";
    public static final String SECTION_URL = "section_url";
    public static final String SECTION_RANK = "section_rank";


    /**
     * Numbered variants of SECTION_URL for slots 0 to 2; a fourth slot needs a new key.
     */
    public static final String SECTION_URL_0 = "section_url_0";
    public static final String SECTION_URL_1 = "section_url_1";
    public static final String SECTION_URL_2 = "section_url_2";

    public static final String IS_GPS_OPEN = "is_gps_open";
    public static final String BACK_TIME = "back_time";
    /**
     * Same key name as CartShopDetailModel.eta.
     */
    public static final String ETA = "eta";

    public static final String TYPE = "type";
    public static final String OVER_NUMS = "over_nums";
    public static final String SHOW_JSON = "show_json";

    public static final String IS_DELETE = "is_delete";
    public static final String IS_ADD = "is_add";

    /**
     * These flags are ints, while TrackParamsBase.setParam takes String values, so they must
     * become text before going through it.
     */
    public static final int VALUE_TRUE = 1; //true
    public static final int VALUE_FALSE = 0; //false


    public static final String WAIT_ACTIVITE = "wait_activite";
    public static final String IS_SUC = "is_suc";
    public static final String EXCEPTION_TYPE = "exception_type";
    public static final String WEBVIEW_LOAD_TIME = "webview_load_time";

    public static final String FAIL_CODE = "fail_code";
    public static final String FAIL_REASON = "fail_reason";

    public static final String INVALID_ITEM_NUM = "invalid_item_num";

    public static final String IS_FROM_SCHEME = "is_from_scheme";
    public static final String HAS_POI = "has_poi";

    /**
     * A new key whose string equals an existing one makes both constants write the same parameter,
     * as SHARE_CHANNEL and QUEUE_SHARE_CHANNEL do.
     */
    public static final String QUESTION_LIST = "question_list";

}
